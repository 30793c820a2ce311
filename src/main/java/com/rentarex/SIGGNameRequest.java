/*
 * Builds a POST that looks up LT_C_ADSIGG_INFO features by sig_kor_nm with a like filter and size
 * 100. It uses a form map built once and returned by getParams.
 */
package com.rentarex;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class SIGGNameRequest extends StringRequest {

    private static final String URL = "https://api.vworld.kr/req/data?service=data&request=GetFeature&data=LT_C_ADSIGG_INFO&key=YOUR_VWORLD_API_KEY";

    private Map<String, String> map;


    public SIGGNameRequest(String name, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, URL, listener, errorListener);

        map = new HashMap<>();
        map.put("geometry", "false");
        // The name is appended as given, so "abc" becomes "sig_kor_nm:like:abc".
        map.put("attrFilter", "sig_kor_nm:like:" + name);
        map.put("size", "100");

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return map;
    }

}
