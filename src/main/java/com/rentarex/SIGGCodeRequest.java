/*
 * Builds a POST that filters LT_C_ADSIGG_INFO features by sig_cd, matching either one exact code
 * or a range derived from the given code. getParams returns the map built here.
 */
package com.rentarex;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class SIGGCodeRequest extends StringRequest {

    private static final String URL = "https://api.vworld.kr/req/data?service=data&request=GetFeature&data=LT_C_ADSIGG_INFO&key=YOUR_VWORLD_API_KEY";

    private Map<String, String> map;


    public SIGGCodeRequest(String siggCode, boolean isContain, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, URL, listener, errorListener);

        map = new HashMap<>();
        map.put("geometry", "false");

        // With isContain, siggCode "41" gives "sig_cd:>:41000|sig_cd:<=:41999"; otherwise it gives
        // "sig_cd:=:41". The code is concatenated exactly as passed.
        if(isContain) {
            map.put("attrFilter", "sig_cd:>:" + siggCode + "000|sig_cd:<=:" + siggCode + "999");
        } else {
            map.put("attrFilter", "sig_cd:=:" + siggCode);
        }
        map.put("size", "100");

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return map;
    }

}
