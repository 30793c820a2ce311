/*
 * GETs a seller list for one region value and passes the body to the listener, or any failure to
 * the error listener.
 */
package com.rentarex;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class LottoMapRequest extends StringRequest {
    private static final String URL = "https://dhlottery.co.kr/mapp/seller/lotto645NewList.do?sido=";

    public LottoMapRequest(String sido, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // sido ends the query string exactly as passed.
        super(Method.GET, URL+sido, listener, errorListener);
    }
}
