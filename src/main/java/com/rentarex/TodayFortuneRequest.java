package com.rentarex;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class TodayFortuneRequest extends StringRequest {
    private static final String URL = "https://lotto-server.example/TodayFortuneRequest.php?zodiac=";

    public TodayFortuneRequest(String zodiacName, Response.Listener<String> listener) {
        // The zodiac name, e.g. "쥐띠", is percent-encoded into the query. The answer is an HTML
        // page; errors reach no callback.
        super(Method.GET, URL + Uri.encode(zodiacName), listener, null);
    }
}
