/*
 * Posts a form-encoded feature query filtered on emd_cd, either by exact match or over a code
 * range; the parameters are fixed in the constructor and returned as-is whenever Volley builds the
 * body.
 */
package com.rentarex;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class EMDCodeRequest extends StringRequest {
    private static final String URL = "https://api.vworld.kr/req/data?service=data&request=GetFeature&data=LT_C_ADEMD_INFO&key=YOUR_VWORLD_API_KEY";

    private Map<String, String> map = new HashMap<>();

    public EMDCodeRequest(String emdCode, boolean isRange, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(Method.POST, URL, listener, errorListener);

        map.put("geometry", "false");
        // Range mode appends three digits to each bound: emdCode "12345" gives
        // "emd_cd:>:12345000|emd_cd:<=:12345999", so the strict lower bound excludes 12345000
        // itself.
        if(isRange) map.put("attrFilter", "emd_cd:>:" + emdCode + "000|" + "emd_cd:<=:" + emdCode + "999");
        else map.put("attrFilter", "emd_cd:=:" + emdCode);
        map.put("size", "1000");
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return map;
    }

}
