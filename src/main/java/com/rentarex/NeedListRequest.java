/*
 * Posts the caller's uuid as the only form field to a fixed server script; getParams returns the
 * map filled in the constructor, and the reply goes to the listener or error listener.
 */
package com.rentarex;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class NeedListRequest extends StringRequest {
    private static final String URL = "https://lotto-server.example/NeedListRequest.php";

    private Map<String, String> map = new HashMap<>();

    public NeedListRequest(String uuid, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(Method.POST, URL, listener, errorListener);

        map.put("uuid", uuid);

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return map;
    }
}
