/*
 * Turns a partial-search reply into a PartialSearchResponse. Each object in the top-level data
 * array becomes a PartialSearch with its tag and type, and success is copied; no error field is
 * read. The array overload of parseData calls the object overload for each element.
 */
package com.app.localvocal.parser;

import com.app.localvocal.bo.PartialSearch;
import com.app.localvocal.bo.PartialSearchResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartialSearchParser extends BaseParser {
    private static final String JSON_KEY_DATA = "data";
    private static final String JSON_KEY_TYPE = "type";
    /**
     * The tag key's value is stored through setString.
     */
    private static final String JSON_KEY_STRING = "tag";
    private static final String JSON_KEY_SUCCESS = "success";

    public static PartialSearchResponse parsePartialSearch(String jsonString) {
        PartialSearchResponse partialSearchResponse = new PartialSearchResponse();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject != null) {
                partialSearchResponse.setPartialSearch(parseData(getJSONArray(jsonObject,
                        JSON_KEY_DATA)));
                partialSearchResponse.setSuccess(getString(jsonObject, JSON_KEY_SUCCESS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return partialSearchResponse;

    }

    public static ArrayList<PartialSearch> parseData(JSONArray jsonArray) {
        ArrayList<PartialSearch> partialSearchArrayList = new ArrayList<PartialSearch>();
        if (jsonArray != null) {
            // An element that is not an object makes getJSONObject throw and is skipped, so the
            // list may be shorter than the array. A null array gives an empty list.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    partialSearchArrayList.add(parseData(jsonObject));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return partialSearchArrayList;
    }

    public static PartialSearch parseData(JSONObject jsonObject) {
        PartialSearch partialSearch = new PartialSearch();
        // A null object yields an empty PartialSearch rather than null.
        if (jsonObject != null) {
            partialSearch.setString(getString(jsonObject, JSON_KEY_STRING));
            partialSearch.setType(getString(jsonObject, JSON_KEY_TYPE));
        }
        return partialSearch;
    }
}
