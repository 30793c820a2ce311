/*
 * Fetches one fixed results page by GET and passes its body as a string to the listener, or any
 * failure to the error listener.
 */
package com.rentarex;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class SingaporeRequest extends StringRequest {

    private static String URL = "https://kr.lottolyzer.com/result/singapore/toto";

    public SingaporeRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, URL, listener, errorListener);
    }

}
