/*
 * Lets the user rate a shop and write a review, then posts both to the review API. onCreate builds
 * the form and takes the shop id from the launching intent. The send button checks that a rating
 * or some text was given before makeRateThisShop sends userID, shopID, rating and reviewText. The
 * reply comes back through onRequestComplete, which shows the server's message and closes the
 * screen on success, or shows the error and stays.
 */
package com.app.localvocal.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.app.localvocal.R;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.network.NetworkTask;
import com.app.localvocal.pref.LocalvocalPref;
import com.app.localvocal.ui.alert.Alert;
import com.app.localvocal.util.Constant;
import com.app.localvocal.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewActivity extends BaseActivity implements View.OnClickListener, NetworkTask.RequestCompleteListener{
	RatingBar rating_bar;
	Button button_rating_review_send;
	EditText editText_review;
	TextInputLayout textInputLayout_review;
	/**
	 * Filled from the "SHOPID" extra in onCreate; stays null when the intent carries no extras,
	 * and is then the value of the shopID pair.
	 */
	String shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review);
		setToolbar(true, ContextCompat.getDrawable(this, R.drawable.small_logo), true, getResources().getString(R.string.title_review));
		rating_bar = (RatingBar) findViewById(R.id.rating_bar);
		button_rating_review_send = (Button) findViewById(R.id.button_rating_review_send);
		editText_review = (EditText) findViewById(R.id.editText_review);
		textInputLayout_review = (TextInputLayout) findViewById(R.id.textInputLayout_review);

		button_rating_review_send.setOnClickListener(this);
/**
 * Set typeface to view
 */
		LocalvocalApp.getInstance().overrideFonts(this, findViewById(android.R.id.content));
/**
 * Set the typeface to button
 */		LocalvocalApp.getInstance().applyTypefaceBoldToButtn(button_rating_review_send);
		// Only read when an extras bundle exists.
		if(getIntent().getExtras()!=null){
			shopId = getIntent().getStringExtra("SHOPID");
		}
	}

	private void makeRateThisShop() {

		if (NetworkUtil.checkNetworkStatus(this)) {
			// Stored user id, or an empty string when none is saved.
			String userId = LocalvocalPref.getInstance().getString(this, "USER_ID", "");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userID", userId));
			nameValuePairs.add(new BasicNameValuePair("shopID", shopId));
			// The float rating becomes text by concatenation, e.g. 3.5 stars sends "3.5" and no
			// stars sends "0.0".
			nameValuePairs.add(new BasicNameValuePair("rating", ""+rating_bar.getRating()));
			nameValuePairs.add(new BasicNameValuePair("reviewText", editText_review.getText().toString()));
			/**
			 * network call
			 */
			NetworkTask networkTask = new NetworkTask(this, nameValuePairs, this, "API_ACTION_REQUEST_giveReview",
					"Please wait...", Constant.HTTP_NON_MULTIPART, "https://api.backend.example/api/giveReview", true);
			// Runs asynchronously; the reply reaches onRequestComplete tagged
			// "API_ACTION_REQUEST_giveReview".
			networkTask.execute();
			Log.e("nameValuePairs", ":" + nameValuePairs);
		} else {
			// Offline, nothing is sent and only an alert is shown.
			Alert.alert(this, "Alert", "No Internet Connection.", "", "Ok", null, null);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// The toolbar home arrow behaves like the back button.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_rating_review_send:
			// Either part is enough: a rating of 0 with text "Nice" is sent, while 0 stars with
			// empty text shows the alert.
			if(rating_bar.getRating() > 0 || editText_review.getText().toString().length()>0){
				makeRateThisShop();
			}else{
				Alert.alert(this, "Alert", "Please fill the details", "", "Ok", null, null);
			}

				break;
		}
	}

	@Override
	public void onRequestComplete(String response, String action, ProgressDialog progressDialog) {
		Log.e("response", ":"+response);
		// A null response skips parsing, but the dialog below is still dismissed.
		if (response != null && action.equalsIgnoreCase("API_ACTION_REQUEST_giveReview")) {
			JSONObject jsonObject;
			String success;
			String data;
			String error;
			try {

				jsonObject = new JSONObject(response);
				success = jsonObject.getString("success");
				// getString throws JSONException when a key is missing, which lands in the catch
				// and shows the generic toast.
				data = jsonObject.getString("data");
				// success is compared as the string "1"; on success the server's data message is
				// shown and the screen closes.
				if(success.equals("1")){
					Toast.makeText(ReviewActivity.this, data,Toast.LENGTH_SHORT).show();
					onBackPressed();
				}else{
					// "error" is only read on the failure path.
					error = jsonObject.getString("error");
					Toast.makeText(ReviewActivity.this, error,Toast.LENGTH_SHORT).show();
				}


			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(ReviewActivity.this, "Something went wrong...",Toast.LENGTH_SHORT).show();
			}
		}
		// Runs for every callback, whatever the action or response.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
