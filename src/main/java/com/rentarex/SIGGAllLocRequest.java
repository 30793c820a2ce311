/*
 * Builds a POST to a fixed LT_C_ADSIGG_INFO feature query. Its form parameters never depend on
 * arguments; they are built once, then returned by getParams for Volley to encode as the body.
 */
package com.rentarex;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class SIGGAllLocRequest extends StringRequest {

    private static final String URL = "https://api.vworld.kr/req/data?service=data&request=GetFeature&data=LT_C_ADSIGG_INFO&key=YOUR_VWORLD_API_KEY";

    private Map<String, String> map;


    public SIGGAllLocRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, URL, listener, errorListener);

        // Geometry off, a constant box filter and size 1000.
        map = new HashMap<>();
        map.put("geometry", "false");
        map.put("geomFilter", "box(124, 33, 132, 43)");
        map.put("size", "1000");

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return map;
    }

}
