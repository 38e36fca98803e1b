/*
 * Lists shop suggestions passed in by the intent, lets the user follow a shop from a row's button,
 * and opens a shop's posts when a row is tapped. A follow tap sends a request and marks the row as
 * following at once; onRequestCompletePosition sets it back to "0" when the reply fails. A row tap
 * calls getShopPosts, whose reply is matched in onRequestComplete, which caches it and opens
 * ChannelActivity with the posts. The activity and its adapter share one list, so changing an item
 * and calling notifyDataSetChanged redraws the row.
 */
package com.app.localvocal.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.app.localvocal.R;
import com.app.localvocal.adapter.SuggestionSubscriberListAdapter;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.bo.FeedResponse;
import com.app.localvocal.bo.GetHomeSuggestions;
import com.app.localvocal.network.NetworkTask;
import com.app.localvocal.parser.FeedResponseParser;
import com.app.localvocal.pref.LocalvocalPref;
import com.app.localvocal.ui.alert.Alert;
import com.app.localvocal.util.Constant;
import com.app.localvocal.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggesstionsActivity extends BaseActivity implements SuggestionSubscriberListAdapter.customButtonListener, AdapterView.OnItemClickListener, NetworkTask.RequestCompleteListenerWithPosition, NetworkTask.RequestCompleteListener {

    ListView listView_suggestions;
    SuggestionSubscriberListAdapter suggestionSubscriberListAdapter;
    /**
     * The same list object is given to the adapter, so the positions that the adapter and the list
     * view report index straight into it.
     */
    ArrayList<GetHomeSuggestions> getHomeSuggestionsArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggesstions);
        setToolbar(true, ContextCompat.getDrawable(this, R.drawable.small_logo), true, getString(R.string.text_suggestions));
        if (getIntent().getExtras() != null) {
            // Without extras this stays null.
            getHomeSuggestionsArrayList = getIntent().getParcelableArrayListExtra("getHomeSuggestionsArrayList");
        }

        listView_suggestions = (ListView) findViewById(R.id.listView_suggestions);

        suggestionSubscriberListAdapter = new SuggestionSubscriberListAdapter(this, getHomeSuggestionsArrayList, false);
        // Registers this activity to get the rows' button clicks through onButtonClickListner.
        suggestionSubscriberListAdapter.customButtonListener(this);
        listView_suggestions.setAdapter(suggestionSubscriberListAdapter);

        listView_suggestions.setOnItemClickListener(this);
    }

    @Override
    public void onButtonClickListner(int posTag, View v) {
        // posTag is used as an index into the shared list, so it must be a row position in that
        // list.
        final GetHomeSuggestions getHomeSuggestions = getHomeSuggestionsArrayList.get(posTag);
        switch (v.getId()) {
            case R.id.textview_following:
                Log.e("textview_following", ":" + posTag);
                break;
            // Tapping follow on row 2 sends a request for that shop and, when online, marks row 2
            // as following right away. The network check is repeated so that an offline tap only
            // shows the alert and leaves the row unchanged.
            case R.id.button_follow:
                requestFollow(getHomeSuggestions.getShopId(), posTag);
                if (NetworkUtil.checkNetworkStatus(this)) {
                    getHomeSuggestions.setIsFollowing("1");
                    suggestionSubscriberListAdapter.notifyDataSetChanged();
                }
                break;

        }

    }

    private void requestFollow(String shopID, int positon) {
        if (NetworkUtil.checkNetworkStatus(this)) {
            String userId = LocalvocalPref.getInstance().getString(this, "USER_ID", "");
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("userID", userId));
            nameValuePairs.add(new BasicNameValuePair("shopID", shopID));
            // The action string is what onRequestCompletePosition matches on, and positon is
            // passed to the task with it.
            NetworkTask networkTask = new NetworkTask(this, nameValuePairs, this, "API_ACTION_REQUEST_followShop", positon, true, "Please wait...", Constant.HTTP_NON_MULTIPART, "https://shop-api.example/api/followShop", true);
            networkTask.execute();
            Log.e("nameValuePairs", ":" + nameValuePairs);
        } else
            Alert.alert(this, "Alert", "No Internet Connection.", "", "Ok", null, null);
    }

    @Override
    public void onRequestCompletePosition(String response, String action, int position, ProgressDialog progressDialog) {
        // Three outcomes set the row back to not following: a success value other than "1", a
        // reply that is not valid JSON, and a null reply. Success "1" keeps the "1" set when the
        // button was tapped.
        if (response != null && action.equalsIgnoreCase("API_ACTION_REQUEST_followShop")) {
            Log.e("REQUEST_getPostsfollow", "Response from Server" + response);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                if (!jsonObject.getString("success").equals("1")) {
                    getHomeSuggestionsArrayList.get(position).setIsFollowing("0");
                    suggestionSubscriberListAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                getHomeSuggestionsArrayList.get(position).setIsFollowing("0");
                suggestionSubscriberListAdapter.notifyDataSetChanged();
            }

        } else if (response == null && action.equalsIgnoreCase("API_ACTION_REQUEST_followShop")) {
            getHomeSuggestionsArrayList.get(position).setIsFollowing("0");
            suggestionSubscriberListAdapter.notifyDataSetChanged();
        }
        // The dialog is dismissed after every reply, including replies for other actions.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's shop id chooses which shop's posts to fetch.
        final GetHomeSuggestions getHomeSuggestions = getHomeSuggestionsArrayList.get(position);
        getShopPosts(true, getHomeSuggestions.getShopId());

    }

    private void getShopPosts(boolean isShow, String shopId) {
        if (NetworkUtil.checkNetworkStatus(this)) {
            String userId = LocalvocalPref.getInstance().getString(this, "USER_ID", "");
            /** holds the local last updated value that shows last time data has hit for posts of a shop */
            String lastUpdated = LocalvocalPref.getInstance().getString(this, "last_updated", LocalvocalApp.getInstance().dateFormatAMPM.format(new Date()));

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("shopID", shopId));
            nameValuePairs.add(new BasicNameValuePair("lastUpdated", lastUpdated));
            // Uses the task form without a position; the reply is matched by action in
            // onRequestComplete.
            NetworkTask networkTask = new NetworkTask(this, nameValuePairs, this, "API_ACTION_REQUEST_getPosts", "Please wait...", Constant.HTTP_NON_MULTIPART, "https://shop-api.example/api/getShopPosts", isShow);
            networkTask.execute();
            Log.e("nameValuePairs", ":" + nameValuePairs);
        } else
            Alert.alert(this, "Alert", "No Internet Connection.", "", "Ok", null, null);


    }

    @Override
    public void onRequestComplete(String response, String action, ProgressDialog progressDialog) {
        if (response != null && action.equalsIgnoreCase("API_ACTION_REQUEST_getPosts")) {
            Log.e("REQUEST_getPosts", "Response from Server" + response);

            // The raw reply is parsed, and only on success "1" is it saved under
            // "REQUEST_getFeedPosts" before moving on.
            FeedResponse feedResponse = FeedResponseParser.parseFeedResponse(this, response);
            if (feedResponse.getSuccess().equals("1")) {
                LocalvocalPref.getInstance().saveString(this, "REQUEST_getFeedPosts", response);
                // An empty post list shows a short toast instead of opening the channel screen.
                if (feedResponse.getFeedDetailsArrayList().size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, ChannelActivity.class);
                    intent.putExtra("post_data_list", feedResponse.getFeedDetailsArrayList());
                    startActivity(intent);
                } else {
                    Toast.makeText(this, getString(R.string.no_posts), Toast.LENGTH_SHORT).show();
                }
            } else {
                // When the request does not succeed, the server's error text is shown in an alert.
                Alert.alert(this, "Alert", feedResponse.getError(), "", "Ok", null, null);
            }


        }
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the load-dashboard flag on the app-wide localvocalApp object after the base back
        // handling.
        localvocalApp.setIsLoadDashboard(true);
    }


    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

}
