/*
 * Builds the same draw-specific GET as LottoDetailInfoRequest, appending drwNo to the query;
 * failures reach no callback.
 */
package com.rentarex;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class LottoInfo2Request extends StringRequest {
    private static final String URL = "https://dhlottery.co.kr/gameResult.do?method=byWin&drwNo=";

    public LottoInfo2Request(int drwNo, Response.Listener<String> listener){
        super(Method.GET, URL+drwNo, listener, null);
    }
}
