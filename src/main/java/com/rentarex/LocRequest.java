/*
 * Posts a form-encoded feature query that selects by a point geometry built from the caller's
 * coordinate string, optionally widened by a buffer, and returns the prepared map through
 * getParams.
 */
package com.rentarex;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

//위치에 따른 EMD 정보 받아오기
public class LocRequest extends StringRequest {
    private static final String URL = "https://api.vworld.kr/req/data?service=data&request=GetFeature&data=LT_C_ADEMD_INFO&key=YOUR_VWORLD_API_KEY";

    private Map<String, String> map = new HashMap<>();

    public LocRequest(String curLocString, int buffer, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(Method.POST, URL, listener, errorListener);

        map.put("geometry", "false");
        // curLocString goes verbatim between the parentheses, so its text decides the point's
        // coordinates.
        map.put("geomFilter", "POINT(" + curLocString + ")");
        // A buffer of 0 leaves the parameter out entirely; 50 is sent as "50".
        if (buffer != 0)
            map.put("buffer", String.valueOf(buffer));
        map.put("size", "100");
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return map;
    }

}
