/*
 * Fetches a fixed plain-text file by GET and delivers its content as a string to the listener; no
 * error listener is registered.
 */
package com.rentarex;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class CheckVersionRequest extends StringRequest {

    private static String URL = "https://raw.githubusercontent.com/example-dev/AndroidAppInfo/main/lotto_version_code";

    public CheckVersionRequest(Response.Listener<String> listener) {
        super(Method.GET, URL, listener, null);
    }
}
