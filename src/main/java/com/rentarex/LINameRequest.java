/*
 * Posts a form-encoded feature query that matches li_kor_nm against the given name with the like
 * operator and leaves geometry out; getParams returns the map prepared in the constructor.
 */
package com.rentarex;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class LINameRequest extends StringRequest {
    private static final String URL = "https://api.vworld.kr/req/data?service=data&request=GetFeature&data=LT_C_ADRI_INFO&key=YOUR_VWORLD_API_KEY";

    private Map<String, String> map = new HashMap<>();

    public LINameRequest(String liName, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(Method.POST, URL, listener, errorListener);

        map.put("geometry", "false");
        // The name is joined raw here; Volley form-encodes the value later.
        map.put("attrFilter", "li_kor_nm:like:" + liName);
        map.put("size", "100");
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return map;
    }

}
