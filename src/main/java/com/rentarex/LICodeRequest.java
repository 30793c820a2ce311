/*
 * Posts a form-encoded feature query filtered on li_cd, either by exact match or over a code
 * range, with parameters fixed in the constructor and returned unchanged by getParams.
 */
package com.rentarex;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class LICodeRequest extends StringRequest {
    private static final String URL = "https://api.vworld.kr/req/data?service=data&request=GetFeature&data=LT_C_ADRI_INFO&key=YOUR_VWORLD_API_KEY";

    private Map<String, String> map = new HashMap<>();

    public LICodeRequest(String liCode, boolean isRange, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(Method.POST, URL, listener, errorListener);

        map.put("geometry", "false");
        // Range mode appends two digits, not three as in EMDCodeRequest: liCode "1234" gives
        // "li_cd:>:123400|li_cd:<=:123499", so the strict lower bound excludes 123400 itself.
        if(isRange) map.put("attrFilter", "li_cd:>:" + liCode + "00|" + "li_cd:<=:" + liCode + "99");
        else map.put("attrFilter", "li_cd:=:" + liCode);
        map.put("size", "100");
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return map;
    }

}
