/*
 * Holds a parsed feed reply: the success flag, an error text, and the list of FeedDetails built
 * from the reply's entries.
 */
package com.app.localvocal.bo;

import java.util.ArrayList;

/**
 * Result of a feed or shop posts request; error is only set when success is "0".
 */
public class FeedResponse {

    private String success;
    private String error;
    /**
     * Stays null until the parser sets it, so callers must check before they iterate.
     */
    private ArrayList<FeedDetails> feedDetailsArrayList;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ArrayList<FeedDetails> getFeedDetailsArrayList() {
        return feedDetailsArrayList;
    }

    public void setFeedDetailsArrayList(ArrayList<FeedDetails> feedDetailsArrayList) {
        this.feedDetailsArrayList = feedDetailsArrayList;
    }
}
