/*
 * GETs the results page without a draw number, unlike LottoDetailInfoRequest, and hands its body
 * to the listener.
 */
package com.rentarex;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class LottoRecentNumberFindRequest extends StringRequest {
    private static final String URL = "https://dhlottery.co.kr/gameResult.do?method=byWin";

    public LottoRecentNumberFindRequest(Response.Listener<String> listener){
        super(Method.GET, URL, listener, null);
    }
}
