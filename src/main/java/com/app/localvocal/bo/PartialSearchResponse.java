/*
 * Response holder for a partial search: a success value as text and a list of PartialSearch
 * entries.
 */
package com.app.localvocal.bo;

import java.util.ArrayList;

public class PartialSearchResponse {


    private String success;

    private ArrayList<PartialSearch> partialSearch;

    /**
     * Returns the stored list itself, so changes made by callers show up in this object.
     */
    public ArrayList<PartialSearch> getPartialSearch() {
        return partialSearch;
    }

    public void setPartialSearch(ArrayList<PartialSearch> partialSearch) {
        this.partialSearch = partialSearch;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
