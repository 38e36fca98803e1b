package com.app.localvocal.bo;

/**
 * Result of the login request; data holds the user id and the verification pin.
 */
public class LoginResponse {

    private String success;
    private String error;
    private LoginDetails data;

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

    public LoginDetails getData() {
        return data;
    }

    public void setData(LoginDetails data) {
        this.data = data;
    }
}
