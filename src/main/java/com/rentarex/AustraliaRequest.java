/*
 * Downloads one fixed results page by GET and passes its body as a string to the listener, or any
 * failure to the error listener.
 */
package com.rentarex;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class AustraliaRequest extends StringRequest {

    private static String URL = "https://kr.lottolyzer.com/result/australia/tattslotto";

    public AustraliaRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, URL, listener, errorListener);
    }
}
