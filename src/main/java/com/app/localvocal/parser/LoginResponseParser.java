/*
 * Turns a login reply into a LoginResponse. The data object's verificationPin, userID and
 * statusCode go into a LoginDetails, then success is copied, and error too when success is exactly
 * "0". Any exception is printed and the response is returned partly filled.
 */
package com.app.localvocal.parser;

import com.app.localvocal.bo.LoginDetails;
import com.app.localvocal.bo.LoginResponse;

import org.json.JSONObject;

public class LoginResponseParser extends BaseParser {

    private static final String JSON_KEY_DATA = "data";
    private static final String JSON_KEY_error = "error";
    private static final String JSON_KEY_statusCode = "statusCode";
    private static final String JSON_KEY_userID = "userID";
    private static final String JSON_KEY_verificationPin = "verificationPin";
    private static final String JSON_KEY_SUCCESS = "success";


    /**
     * @param jsonString Response string from server to be parse into loginresponse.
     * @return loginresponse An instance of loginresponse
     */
    public static LoginResponse parseLoginResponse(String jsonString) {

        // Created outside the try so that invalid JSON still yields an empty response.
        LoginResponse loginResponse = new LoginResponse();

        try {

            JSONObject jsonObject = new JSONObject(jsonString);

            if (jsonObject != null) {
                // The data object is parsed before success is checked, so it is read for failure
                // replies too.
                loginResponse.setData(getLoginDetails(getJSONObject(jsonObject, JSON_KEY_DATA)));
                loginResponse.setSuccess(getString(jsonObject, JSON_KEY_SUCCESS));
                if (loginResponse.getSuccess().equals("0")) {
                    loginResponse.setError(getString(jsonObject, JSON_KEY_error));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginResponse;
    }

    /**
     * Reads three string fields; none is checked or converted here.
     */
    private static LoginDetails getLoginDetails(JSONObject jsonObject) {

        LoginDetails loginDetails = new LoginDetails();

        loginDetails.setVerificationPin(getString(jsonObject, JSON_KEY_verificationPin));
        loginDetails.setUserID(getString(jsonObject, JSON_KEY_userID));
        loginDetails.setStatusCode(getString(jsonObject, JSON_KEY_statusCode));
        return loginDetails;
    }
}
