/*
 * Turns a resend-PIN reply into a ResendPinResponse. It copies data as a plain string rather than
 * an object, then success, and error only when success is exactly "0".
 */
package com.app.localvocal.parser;

import com.app.localvocal.bo.ResendPinResponse;

import org.json.JSONObject;

public class ResendPinResponseParser extends BaseParser {

    private static final String JSON_KEY_error = "error";
    private static final String JSON_KEY_DATA = "data";
    private static final String JSON_KEY_SUCCESS = "success";

    /**
     * @param jsonString Response string from server to be parse into resendpinresponse.
     * @return resendpinresponse An instance of resendpinresponse
     */
    public static ResendPinResponse parseResendPinResponse(String jsonString) {

        ResendPinResponse resendPinResponse = new ResendPinResponse();

        try {

            // Invalid JSON throws here; the catch prints it and the empty response is returned.
            JSONObject jsonObject = new JSONObject(jsonString);

            if (jsonObject != null) {

                resendPinResponse.setData(getString(jsonObject, JSON_KEY_DATA));
                resendPinResponse.setSuccess(getString(jsonObject, JSON_KEY_SUCCESS));
                // Any success value other than "0" leaves error unset.
                if (resendPinResponse.getSuccess().equals("0")) {
                    resendPinResponse.setError(getString(jsonObject, JSON_KEY_error));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resendPinResponse;
    }
}
