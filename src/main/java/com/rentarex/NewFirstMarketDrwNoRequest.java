/*
 * Fetches a fixed XML file by GET and hands its raw text, unparsed, to the listener; failures
 * reach no callback.
 */
package com.rentarex;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class NewFirstMarketDrwNoRequest extends StringRequest {
    private static final String URL = "https://raw.githubusercontent.com/example-dev/LottoMapInfo/master/top_info.xml";

    public NewFirstMarketDrwNoRequest(Response.Listener<String> listener){
        super(Method.GET, URL, listener, null);
    }
}
