/*
 * Sends a GET to the caller's URL and passes the response body, as a string, to the listener.
 */
package com.rentarex;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class QrInfoRequest extends StringRequest {

    public QrInfoRequest(String url, Response.Listener<String> listener) {
        super(Request.Method.GET, url, listener, null);
    }

}
