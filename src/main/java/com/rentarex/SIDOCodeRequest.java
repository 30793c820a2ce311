/*
 * Builds a POST that filters features by ctprvn_cd, matching either one code exactly or a range
 * derived from it. The form map is filled in the constructor and returned by getParams.
 */
package com.rentarex;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class SIDOCodeRequest extends StringRequest {

    private static final String URL = "https://api.vworld.kr/req/data?service=data&request=GetFeature&data=LT_C_ADSIDO_INFO&key=YOUR_VWORLD_API_KEY";

    private Map<String, String> map;


    public SIDOCodeRequest(String sidoCode, boolean isContain, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, URL, listener, errorListener);

        map = new HashMap<>();
        map.put("geometry", "false");

        // With isContain, sidoCode "11" gives "ctprvn_cd:>:11000|ctprvn_cd:<=:11999"; otherwise it
        // gives "ctprvn_cd:=:11". The code is concatenated exactly as passed.
        if(isContain) {
            map.put("attrFilter", "ctprvn_cd:>:" + sidoCode + "000|ctprvn_cd:<=:" + sidoCode + "999");
        } else {
            map.put("attrFilter", "ctprvn_cd:=:" + sidoCode);
        }
        map.put("size", "100");

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return map;
    }

}
