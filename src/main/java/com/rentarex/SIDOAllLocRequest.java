/*
 * Builds a POST to a fixed feature-query URL. Its form parameters are set once in the constructor
 * and returned by getParams, which Volley calls to encode the request body.
 */
package com.rentarex;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class SIDOAllLocRequest extends StringRequest {

    private static final String URL = "https://api.vworld.kr/req/data?service=data&request=GetFeature&data=LT_C_ADSIDO_INFO&key=YOUR_VWORLD_API_KEY";

    private Map<String, String> map;


    public SIDOAllLocRequest( Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, URL, listener, errorListener);

        // Every parameter is a constant (geometry off, a fixed box filter, size 1000), so no
        // constructor argument affects the query.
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
