/*
 * Checks the pin a user types against the verification pin saved from login, and lets them ask the
 * server to resend it. A four-character entry or the check button runs checkPin, which parses the
 * stored login response from preferences. On a match it replaces the task with the user dashboard.
 * The resend link disables itself and posts the saved user id through NetworkTask;
 * onRequestComplete then toasts the server's message, dismisses the dialog and re-enables the
 * link. The pin check itself never touches the network and depends on the login details already
 * being stored.
 */
package com.app.localvocal.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.localvocal.R;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.bo.LoginResponse;
import com.app.localvocal.bo.ResendPinResponse;
import com.app.localvocal.network.NetworkTask;
import com.app.localvocal.parser.LoginResponseParser;
import com.app.localvocal.parser.ResendPinResponseParser;
import com.app.localvocal.pref.LocalvocalPref;
import com.app.localvocal.ui.alert.Alert;
import com.app.localvocal.util.Constant;
import com.app.localvocal.util.NetworkUtil;
import com.app.localvocal.views.PinEntryView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EnterPinActivity extends AppCompatActivity implements View.OnClickListener,NetworkTask.RequestCompleteListener{
    TextView textView_resendPin;
    private PinEntryView pinEntryView;
    Button button_check_pin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_pin);
         textView_resendPin= (TextView) findViewById(R.id.textView_resendPin);
        pinEntryView= (PinEntryView) findViewById(R.id.editText_pin);
        button_check_pin= (Button) findViewById(R.id.button_check_pin);
        button_check_pin.setOnClickListener(this);
        LocalvocalApp.getInstance().overrideFonts(this, findViewById(android.R.id.content));
        LocalvocalApp.getInstance().applyTypefaceBoldToButtn(button_check_pin);

         textView_resendPin.setOnClickListener(this);

        // Submits on its own once four characters are in, so typing 1-2-3-4 runs checkPin without
        // a tap. Shorter entries wait for the button.
        pinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String pin) {

                if (pin.length()==4){
                    checkPin();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textView_resendPin:
                resendPin(true);
                break;

            case R.id.button_check_pin:
                Log.e("button_check_pin",":"+pinEntryView.getText());
                checkPin();
                break;
        }
    }

    private void checkPin(){
        // An empty entry only shows an alert, and no stored data is read.
        if(pinEntryView.getText().toString().equals("")){
            Alert.alert(this,"","Please enter pin","","Ok",null,null);
        }
        else {
            // The login response saved under loginDetails is parsed again on every check. An entry
            // of 1234 passes only if the stored verification pin is exactly the string 1234.
            String response= LocalvocalPref.getInstance().getString(this,"loginDetails","");
            LoginResponse loginResponse= LoginResponseParser.parseLoginResponse(response);
            if(pinEntryView.getText().toString().equals(loginResponse.getData().getVerificationPin())){
                LocalvocalApp.getInstance().hideSoftKeyboard(EnterPinActivity.this);
                switchToUserDashboard();
            }
            else {
                Alert.alert(this,"","Verification pin does not match with entered pin!","","Ok",null,null);
            }
        }
    }

    private void switchToUserDashboard(){
        // Stores position 1 under the positon_clicked key before leaving this screen.
        LocalvocalPref.getInstance().saveString(EnterPinActivity.this,"positon_clicked","1");
        Intent intent=new Intent();
        intent.setClass(this, DashboardUserActivity.class);
        // NEW_TASK combined with CLEAR_TASK makes the dashboard the root of a fresh task, so
        // pressing back on the dashboard cannot return to the pin screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
    private void resendPin(boolean isShow){

        try {
            // With no network the method does nothing and shows no message, and the link stays
            // enabled.
            if(NetworkUtil.checkNetworkStatus(this)){
                // The link is disabled and greyed before the request so repeated taps cannot start
                // several resends. onRequestComplete turns it back on.
                textView_resendPin.setEnabled(false);
                textView_resendPin.setTextColor(ContextCompat.getColor(this,R.color.gery_normal_control));
                textView_resendPin.setText("Wait for 60 Second");
                String userId= LocalvocalPref.getInstance().getString(this, "USER_ID","");
                Log.e("getUserID",":"+userId);

                List<NameValuePair> nameValuePairs=new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("userID",userId));
                // The action string tags this request so onRequestComplete can tell which call has
                // finished.
                NetworkTask networkTask=new NetworkTask(this,nameValuePairs,this, "API_ACTION_REQUEST_RESEND_PIN", "Resending Pin", Constant.HTTP_NON_MULTIPART, "https://backend.example/api/resendPin",isShow);
                Log.e("nameValuePairs","asd:"+nameValuePairs);
                networkTask.execute();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    public void onRequestComplete(String response, String action, ProgressDialog progressDialog) {
        try {
            if(response!=null){

                // A success field of 1 means the data field holds the message to show. Any other
                // value shows the error field instead.
                if (action.equalsIgnoreCase("API_ACTION_REQUEST_RESEND_PIN")){
                    Log.e("Resend","Response from Server"+response);
                    ResendPinResponse resendPinResponse= ResendPinResponseParser.parseResendPinResponse(response);
                    if (resendPinResponse.getSuccess().equals("1")){
                        Toast.makeText(this,resendPinResponse.getData(), Toast.LENGTH_SHORT).show();

                    }
                    else {
                        Toast.makeText(this,resendPinResponse.getError(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        // Dismissing the dialog and re-enabling the link happen after the try block, so they run
        // even when the response is null or parsing throws.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();

        }
        textView_resendPin.setEnabled(true);
        textView_resendPin.setTextColor(ContextCompat.getColor(this,R.color.post_body_color));

    }


}
