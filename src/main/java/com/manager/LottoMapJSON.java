/*
 * Static readers that each pull one field out of a JSON record. When the key is absent they return
 * a placeholder string, "-" or "0.0", instead of throwing. Coordinates stay strings for the caller
 * to parse.
 */
package com.manager;

import org.json.JSONObject;

public class LottoMapJSON {
    public static String getName(JSONObject jsonObject) throws Exception {
        return jsonObject.has("nm") ? jsonObject.getString("nm") : "-";
    }

    public static String getTel(JSONObject jsonObject) throws Exception {
        return jsonObject.has("tel") ? jsonObject.getString("tel") : "-";
    }

    public static String getLat(JSONObject jsonObject) throws Exception {
        return jsonObject.has("lat") ? jsonObject.getString("lat") : "0.0";
    }

    public static String getLon(JSONObject jsonObject) throws Exception {
        return jsonObject.has("lon") ? jsonObject.getString("lon") : "0.0";
    }

    public static String isClosed(JSONObject jsonObject) throws Exception {
        return jsonObject.has("closedYn") ? jsonObject.getString("closedYn") : "-";
    }

    /**
     * Prefers the bplcDoro value; otherwise it concatenates whichever of loc1 to loc4 exist with
     * no separator. For example, loc1 "A" and loc3 "C" give "AC", and when none exist the result
     * is an empty string.
     */
    public static String getLoc(JSONObject jsonObject) throws Exception {
        String str = "";
        if(jsonObject.has("bplcDoro")) {
            str = jsonObject.getString("bplcDoro");
        }else{
            if(jsonObject.has("loc1")) {
                str += jsonObject.getString("loc1");
            }
            if(jsonObject.has("loc2")) {
                str += jsonObject.getString("loc2");
            }
            if(jsonObject.has("loc3")) {
                str += jsonObject.getString("loc3");
            }
            if(jsonObject.has("loc4")) {
                str += jsonObject.getString("loc4");
            }
        }
        return str;
    }
}
