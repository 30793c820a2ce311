/*
 * Issues a parameterless GET to one fixed server endpoint and hands the whole response body as a
 * string to the listener; failures reach no callback.
 */
package com.rentarex;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class AllInfo2Request extends StringRequest {
    private static final String URL = "https://lotto-server.example/LottoAllInfo2Request.php";

    public AllInfo2Request(Response.Listener<String> listener){
        super(Method.GET, URL, listener, null);
    }
}
