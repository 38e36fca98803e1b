package com.app.localvocal.bo;

/**
 * One search suggestion: the matched text and its type (shop, category or post).
 */
public class PartialSearch {

    private String string;
    private String type;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
