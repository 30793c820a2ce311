package com.rentarex;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class LottoInfoRequest extends StringRequest {
    private static final String URL = "https://www.dhlottery.co.kr/common.do?method=getLottoNumber&drwNo=";

    public LottoInfoRequest(int drwNo, Response.Listener<String> listener){
        // The draw number ends the URL, so 1000 yields drwNo=1000. The answer is one JSON object;
        // errors reach no callback.
        super(Method.GET, URL+drwNo, listener, null);
    }
}
