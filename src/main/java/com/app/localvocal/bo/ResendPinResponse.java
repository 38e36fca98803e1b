package com.app.localvocal.bo;

/**
 * Result of the resend pin request; data is the server's message text.
 */
public class ResendPinResponse {

    private String success;
    private String error;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
