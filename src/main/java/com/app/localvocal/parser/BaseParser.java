package com.app.localvocal.parser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe readers shared by the parsers. A missing key or a null object never throws: strings
 * come back as "", objects and arrays as null and numbers as 0.
 */
public class BaseParser {

    protected static String getString(JSONObject jsonObject, String key) {
        if (jsonObject == null || jsonObject.isNull(key)) {
            return "";
        }
        return jsonObject.optString(key, "");
    }

    protected static JSONObject getJSONObject(JSONObject jsonObject, String key) {
        return jsonObject == null ? null : jsonObject.optJSONObject(key);
    }

    protected static JSONArray getJSONArray(JSONObject jsonObject, String key) {
        return jsonObject == null ? null : jsonObject.optJSONArray(key);
    }

    protected static double getDouble(JSONObject jsonObject, String key) {
        return jsonObject == null ? 0 : jsonObject.optDouble(key, 0);
    }
}
