/*
 * Collects a mobile number, checks it, posts it to the login endpoint through a NetworkTask, and
 * handles the reply in onRequestComplete. onClick runs login() only after validation passes, and
 * login() builds the request only when the network is up. On a reply with success "1", the raw
 * reply and the user id are stored in preferences before EnterPinActivity is started. The task
 * hands back the progress dialog it showed, and onRequestComplete dismisses it whatever the
 * outcome.
 */
package com.app.localvocal.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.localvocal.R;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.bo.LoginResponse;
import com.app.localvocal.network.NetworkTask;
import com.app.localvocal.parser.LoginResponseParser;
import com.app.localvocal.pref.LocalvocalPref;
import com.app.localvocal.ui.alert.Alert;
import com.app.localvocal.util.Constant;
import com.app.localvocal.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the mobile number to the server, which answers with the user id and the verification pin
 * that EnterPinActivity checks.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, NetworkTask.RequestCompleteListener {
    /**
     * These views are looked up in onCreate after setContentView, so they stay null until then;
     * login() reads editText_mobile when it builds the request.
     */
    EditText editText_mobile;
    TextInputLayout textInputLayout_mobile;
    Button button_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        editText_mobile = (EditText) findViewById(R.id.editText_mobile);
        textInputLayout_mobile = (TextInputLayout) findViewById(R.id.textInputLayout_mobile);
        button_login = (Button) findViewById(R.id.button_login);
        button_login.setOnClickListener(this);
        LocalvocalApp.getInstance().overrideFonts(this, findViewById(android.R.id.content));
        LocalvocalApp.getInstance().applyTypefaceBoldToButtn(button_login);
    }

    @Override
    public void onClick(View v) {
        // When validateContact returns false no request is sent; the message string is passed to
        // that helper together with the field and its layout.
        if (LocalvocalApp.getInstance().validateContact(this, editText_mobile, textInputLayout_mobile, "Please enter a valid mobile number")) {
            login();
        }
    }

    private void login() {
        if (NetworkUtil.checkNetworkStatus(this)) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The number is trimmed first, so " 98765 " is sent as phoneNumber=98765.
            nameValuePairs.add(new BasicNameValuePair("phoneNumber", editText_mobile.getText().toString().trim()));
            // The LOGIN_USER action passed here is what onRequestComplete compares against to
            // recognise this reply.
            NetworkTask networkTask = new NetworkTask(this, nameValuePairs, this, Constant.API_ACTION.LOGIN_USER,
                    "Please wait...", Constant.HTTP_NON_MULTIPART, Constant.API.LOGIN_USER, true);
            networkTask.execute();
        } else {
            // The empty negative text leaves that button out, so the dialog has only an Ok button
            // with no listener.
            Alert.alert(this, "Alert", "No Internet Connection.", "", "Ok", null, null);
        }
    }

    @Override
    public void onRequestComplete(String response, String action, ProgressDialog progressDialog) {
        // A null or empty reply, or a reply for another action, skips parsing, but the dialog is
        // still dismissed below.
        if (response != null && !response.isEmpty() && action.equals(Constant.API_ACTION.LOGIN_USER)) {
            LoginResponse loginResponse = LoginResponseParser.parseLoginResponse(response);
            // Comparing with "1".equals means a missing success value falls through to the error
            // dialog instead of throwing.
            if ("1".equals(loginResponse.getSuccess())) {
                // The whole reply JSON is kept under Constant.loginDetails, and the user id is
                // also stored on its own under "USER_ID".
                LocalvocalPref.getInstance().saveString(this, Constant.loginDetails, response);
                LocalvocalPref.getInstance().saveString(this, "USER_ID", loginResponse.getData().getUserID());
                Intent intent = new Intent();
                intent.setClass(this, EnterPinActivity.class);
                startActivity(intent);
            } else {
                Alert.alert(this, "Alert", loginResponse.getError(), "", "Ok", null, null);
            }
        }
        // progressDialog is used without a null check, so the task must always pass one in.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
