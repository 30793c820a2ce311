/*
 * Posts a uuid and a text message as two form fields to a fixed server script; the map is filled
 * once in the constructor and returned as-is when Volley encodes the body.
 */
package com.rentarex;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class NeedSendRequest extends StringRequest {
    private static final String URL = "https://lotto-server.example/NeedSendRequest.php";

    private Map<String, String> map = new HashMap<>();

    public NeedSendRequest(String uuid, String text, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(Method.POST, URL, listener, errorListener);

        map.put("uuid", uuid);
        map.put("text", text);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return map;
    }

}
