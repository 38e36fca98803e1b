/*
 * Holds the result of a login call as three strings: a status code, the user id and a verification
 * pin, all null until set.
 */
package com.app.localvocal.bo;

/**
 * Bo class for Login details
 */
public class LoginDetails {
	private String statusCode;
	private String userID;
	private String verificationPin;
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public String getVerificationPin() {
		return verificationPin;
	}
	public void setVerificationPin(String verificationPin) {
		this.verificationPin = verificationPin;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
}
