/*
 * Requests one page of a store listing for a given draw by GET; drwNo 1000 with nowPage 2 appends
 * "&drwNo=1000&nowPage=2" to the fixed query.
 */
package com.rentarex;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class FirstMarketRequest extends StringRequest {
    private static String URL = "https://m.dhlottery.co.kr/store.do?method=topStore&pageGubun=L645";

    public FirstMarketRequest(int drwNo, int nowPage, Response.Listener<String> listener) {
        super(Method.GET, URL + "&drwNo=" + drwNo + "&nowPage=" + nowPage, listener, null);
    }

}
