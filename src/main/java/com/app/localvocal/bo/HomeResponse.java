/*
 * Holds a parsed home reply: the success flag and error strings plus two separate lists, one of
 * GetHomeSuggestions and one of GetHomeSubscription.
 */
package com.app.localvocal.bo;

import java.util.ArrayList;

/**
 * Result of the home request: the followed shops and the suggested ones.
 */
public class HomeResponse {

    private String success;
    private String error;
    /**
     * Both lists stay null until they are set, and each is set on its own, so one may be present
     * without the other.
     */
    private ArrayList<GetHomeSuggestions> homeSuggestionsArrayList;
    private ArrayList<GetHomeSubscription> homeSubscriptionArrayList;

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

    public ArrayList<GetHomeSuggestions> getHomeSuggestionsArrayList() {
        return homeSuggestionsArrayList;
    }

    public void setHomeSuggestionsArrayList(ArrayList<GetHomeSuggestions> homeSuggestionsArrayList) {
        this.homeSuggestionsArrayList = homeSuggestionsArrayList;
    }

    public ArrayList<GetHomeSubscription> getHomeSubscriptionArrayList() {
        return homeSubscriptionArrayList;
    }

    public void setHomeSubscriptionArrayList(ArrayList<GetHomeSubscription> homeSubscriptionArrayList) {
        this.homeSubscriptionArrayList = homeSubscriptionArrayList;
    }
}
