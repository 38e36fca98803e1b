/*
 * Shows full search results for the query and type passed in by SearchActivity, and handles taps
 * on them. When started with TYPE_FULL_SEARCH, onCreate posts the query. onRequestComplete shows
 * "post" and "plain" results as a feed list, and "shop" and "category" results as a list of shop
 * suggestions. Tapping a feed row records a click and opens the post; tapping a shop row fetches
 * its posts and opens ChannelActivity. Follow buttons mark the row as followed at once, and
 * onRequestCompletePosition resets it if the server does not confirm. The type field decides which
 * list and adapter every position refers to.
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
import com.app.localvocal.adapter.FeedListAdapter;
import com.app.localvocal.adapter.SuggestionSubscriberListAdapter;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.bo.FeedDetails;
import com.app.localvocal.bo.FeedResponse;
import com.app.localvocal.bo.GetHomeSuggestions;
import com.app.localvocal.bo.HomeResponse;
import com.app.localvocal.network.NetworkTask;
import com.app.localvocal.parser.FeedResponseParser;
import com.app.localvocal.parser.HomeResponseParser;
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

public class SearchDetailsActivity extends BaseActivity implements NetworkTask.RequestCompleteListener, AdapterView.OnItemClickListener, SuggestionSubscriberListAdapter.customButtonListener, FeedListAdapter.customFeedButtonListener, NetworkTask.RequestCompleteListenerWithPosition {
    ListView listview_search_details;
    /**
     * Defaults to 0 when the extra is absent; only TYPE_FULL_SEARCH triggers a search.
     */
    int constant_type;
    String search_title = "Search details";
    String type = "plain";
    /**
     * Only one of feedArrayList and getHomeSuggestionsArrayList is filled, depending on type; the
     * other stays null.
     */
    ArrayList<FeedDetails> feedArrayList;
    FeedListAdapter feedListAdapter;
    SuggestionSubscriberListAdapter suggestionSubscriberListAdapter;
    ArrayList<GetHomeSuggestions> getHomeSuggestionsArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_details);

        if(getIntent().getExtras()!=null){
            Log.e("bundle", ":called");
            search_title=getIntent().getStringExtra("search_title");
            // Callers must pass a "type" extra whenever any extras are present, because
            // getStringExtra returns null for a missing key and the later type checks call methods
            // on it.
            type=getIntent().getStringExtra("type");
            constant_type=getIntent().getIntExtra("constant_type",0);
            Log.e("search_title", ":" + search_title + "," + constant_type);
            // The toolbar is only set when extras exist, titled with the query.
            setToolbar(true, ContextCompat.getDrawable(this, R.drawable.small_logo), true, search_title);
        }
        listview_search_details=(ListView)findViewById(R.id.listview_search_details);

        // Other constant_type values load nothing.
        if(constant_type==Constant.TYPE_FULL_SEARCH)
        searchItemsFull();
        else
            Log.e("","");
        listview_search_details.setOnItemClickListener(this);
    }

    private void searchItemsFull(){

        if (NetworkUtil.checkNetworkStatus(this)) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID", LocalvocalPref.getInstance().getString(this, "USER_ID", "")));
            nameValuePairs.add(new BasicNameValuePair("type", type));
            nameValuePairs.add(new BasicNameValuePair("queryText", search_title));
            localvocalApp.hideSoftKeyboard(this);
            // The final true shows a progress dialog, which onRequestComplete dismisses.
            NetworkTask networkTask = new NetworkTask(this, nameValuePairs, this, "API_ACTION_SEARCH_QUERY_full",
                    "Please wait...", Constant.HTTP_NON_MULTIPART, "https://api.backend.example/api/fullSearch", true);
            Log.e("nameValuePairs", ":"+nameValuePairs);
            networkTask.execute();
        } else {
            Alert.alert(this, "Alert", "No Internet Connection.", "", "Ok", null, null);
        }
    }
    @Override
    public void onRequestComplete(String response, String action, ProgressDialog progressDialog) {
        Log.e("response", ":"+response);

        if (response!=null && action.equalsIgnoreCase("API_ACTION_SEARCH_QUERY_full")) {
            // "post" must match exactly while "plain" ignores case, e.g. "PLAIN" shows the feed
            // but "POST" matches no branch and shows nothing.
            if(type.equals("post") || type.equalsIgnoreCase("plain")) {
                FeedResponse feedResponse = FeedResponseParser.parseFeedResponse(this, response);
                if (feedResponse.getSuccess().equals("1")) {
                    feedArrayList = new ArrayList<FeedDetails>();
                    feedArrayList.clear();
                    feedArrayList.addAll(feedResponse.getFeedDetailsArrayList());
                    feedListAdapter = new FeedListAdapter(this, feedArrayList);
                    // Registers this activity, so feed row buttons reach onFeedButtonClickListner.
                    feedListAdapter.customFeedButtonListener(this);
                    listview_search_details.setAdapter(feedListAdapter);

                } else {
                    // Shows the server's error text.
                    Alert.alert(this, "Alert", feedResponse.getError(), "", "Ok", null, null);
                }
            }else if(type.equals("shop") || type.equalsIgnoreCase("category")) {
                // A parse failure in the shop branch closes the screen instead of alerting.
                try{
                    getHomeSuggestionsArrayList = new ArrayList<GetHomeSuggestions>();
                    HomeResponse homeResponse = HomeResponseParser.parseHomeResponse(this, response);
                    // A success value other than "1" leaves the list empty without a message.
                    if(homeResponse.getSuccess().equals("1")){
                        getHomeSuggestionsArrayList.clear();
                        getHomeSuggestionsArrayList.addAll(homeResponse.getHomeSuggestionsArrayList());
                        suggestionSubscriberListAdapter = new SuggestionSubscriberListAdapter(this, getHomeSuggestionsArrayList,false);
                        suggestionSubscriberListAdapter.customButtonListener(this);
                        listview_search_details.setAdapter(suggestionSubscriberListAdapter);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("Exceptopn","Here");
                    onBackPressed();
                }
            }

        }else if (response!=null && action.equalsIgnoreCase("API_ACTION_REQUEST_getPosts")) {
            Log.e("REQUEST_getPosts", "Response from Server" + response);

            FeedResponse feedResponse = FeedResponseParser.parseFeedResponse(this, response);
            if (feedResponse.getSuccess().equals("1")) {
                if (feedResponse.getFeedDetailsArrayList().size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, ChannelActivity.class);
                    intent.putExtra("post_data_list", feedResponse.getFeedDetailsArrayList());
                    startActivity(intent);
                } else {
                    Toast.makeText(this, getString(R.string.no_posts), Toast.LENGTH_SHORT).show();
                }
            } else {
                Alert.alert(this, "Alert", feedResponse.getError(), "", "Ok", null, null);
            }

        }
        // Dismissed for every action, including the click and getPosts replies.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A null full-search reply closes the screen, after the dialog is dismissed.
        if(response==null && action.equalsIgnoreCase("API_ACTION_SEARCH_QUERY_full"))
            onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Records one click (clickCount "1") for a post; the reply comes back as
     * "API_ACTION_REQUEST_click", which no branch of onRequestComplete handles, so only the dialog
     * is dismissed.
     */
    private void sendPostClick(boolean isdialogvisible, String postID) {

        if (NetworkUtil.checkNetworkStatus(this)) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("postID",postID));
            nameValuePairs.add(new BasicNameValuePair("clickCount", "1"));

             /**
         * network call
         */
            NetworkTask networkTask = new NetworkTask(this, nameValuePairs, this, "API_ACTION_REQUEST_click",
                    "Please wait...", Constant.HTTP_NON_MULTIPART, "https://api.backend.example/api/postAnalytics", isdialogvisible);
            networkTask.execute();
            Log.e("nameValuePairs", ":" + nameValuePairs);
        } else {
            Alert.alert(this, "Alert", "No Internet Connection.", "", "Ok", null, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same type test as onRequestComplete, so the position indexes the list currently shown.
        if (type.equals("post") || type.equalsIgnoreCase("plain")) {
            try
            {
                FeedDetails feedDetails = feedArrayList.get(position);
                Log.e("feedDetails", ":called,"+feedDetails.getFeedPost().getTitle());
                // The click is sent without a dialog, and the details screen opens without waiting
                // for it.
                sendPostClick(false,feedDetails.getFeedPost().getPostID());
                Intent intent = new Intent();
                intent.setClass(this, FeedDetailsActivity.class);
                // Passes both the whole FeedDetails and its post.
                intent.putExtra("feed_details", feedDetails);
                intent.putExtra("feed_posts", feedDetails.getFeedPost());
                startActivity(intent);
            } catch (Exception e) {
                // Any exception, e.g. a position outside the list, is only printed.
                e.printStackTrace();
            }
        }else{
            // Shop rows fetch that shop's posts with a dialog; the reply is handled in the
            // "API_ACTION_REQUEST_getPosts" branch.
            getShopPosts(true,getHomeSuggestionsArrayList.get(position).getShopId());
        }
    }
    private void getShopPosts(boolean isShowDialog,String shopId) {
        if (NetworkUtil.checkNetworkStatus(this)) {
            String userId = LocalvocalPref.getInstance().getString(this, "USER_ID", "");
           // Uses the stored "last_updated" value, or the current time formatted with the app's
           // dateFormatAMPM when none is saved.
           String dateTime =  LocalvocalPref.getInstance().getString(this, "last_updated", LocalvocalApp.getInstance().dateFormatAMPM.format(new Date()));

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("shopID", shopId));
            nameValuePairs.add(new BasicNameValuePair("lastUpdated", dateTime));
             /**
         * network call
         */
            NetworkTask networkTask = new NetworkTask(this, nameValuePairs, this, "API_ACTION_REQUEST_getPosts",
                    "Please wait...", Constant.HTTP_NON_MULTIPART, "https://api.backend.example/api/getShopPosts", isShowDialog);
            networkTask.execute();
            Log.e("nameValuePairs", ":" + nameValuePairs);
        } else {
            Alert.alert(this, "Alert", "No Internet Connection.", "", "Ok", null, null);
        }
    }

    @Override
    public void onButtonClickListner(int posTag, View v) {

        Log.e("posTag", " suggesstions:" + posTag);
        // Looked up before the switch, so posTag must be a valid index even for the
        // textview_following case.
        GetHomeSuggestions getHomeSuggestions = getHomeSuggestionsArrayList.get(posTag);
        switch (v.getId()) {
            case R.id.textview_following:
                Log.e("textview_following", ":" + posTag);
                break;
            case R.id.button_follow:
                // The row is marked following ("1") as soon as the request starts; offline,
                // requestFollow shows the alert and the check below fails, so the row is
                // unchanged.
                requestFollow(getHomeSuggestions.getShopId(),posTag);
                if (NetworkUtil.checkNetworkStatus(this)) {
                    getHomeSuggestions.setIsFollowing("1");
                    suggestionSubscriberListAdapter.notifyDataSetChanged();
                }


                break;
        }
    }

    @Override
    public void onFeedButtonClickListner(int posTag, View v) {
        Log.e("feed", " suggesstions:" + posTag);
        // The index comes from the view's tag, not posTag, so the tag must hold an Integer.
        FeedDetails feedDetails = feedArrayList.get((Integer) v.getTag());

        switch (v.getId()) {
            case R.id.imageView_shop_profile:
            case R.id.textView_shop_title_name:
                Intent intent = new Intent();
                intent.setClass(this, ChannelProfileActivity.class);
                intent.putExtra("SHOPID", feedDetails.getShopID());
                startActivity(intent);
                break;
            case R.id.button_follow:
                Log.e("button_follow", "called");
                // Same pattern as the suggestion list: the follow is shown at once and undone by
                // resetFollow on failure.
                requestFollow(feedDetails.getShopID(), (Integer) v.getTag());
                if (NetworkUtil.checkNetworkStatus(this)) {
                    feedDetails.setIsFollowing("1");
                    feedListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
    private void requestFollow(String shopID, int positon) {

        if (NetworkUtil.checkNetworkStatus(this)) {
            String userId = LocalvocalPref.getInstance().getString(this, "USER_ID", "");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID", userId));
            nameValuePairs.add(new BasicNameValuePair("shopID", shopID));
            // This constructor form carries the position, which comes back to
            // onRequestCompletePosition so the right row can be reset.
            NetworkTask networkTask = new NetworkTask(this, nameValuePairs, this, "API_ACTION_REQUEST_followShop",
                    positon, true, "Please wait...", Constant.HTTP_NON_MULTIPART, "https://api.backend.example/api/followShop", true);
            networkTask.execute();
            Log.e("nameValuePairs", ":" + nameValuePairs);
        } else {
            Alert.alert(this, "Alert", "No Internet Connection.", "", "Ok", null, null);
        }
    }

    @Override
    public void onRequestCompletePosition(String response, String action, int position, ProgressDialog progressDialog) {
        Log.e("response with pos", ":" + response+"\n pos:"+position);

        if (response!=null && action.equalsIgnoreCase("API_ACTION_REQUEST_followShop")) {
            JSONObject jsonObject;
            String success;
            try {
                jsonObject = new JSONObject(response);
                success = jsonObject.getString("success");
                // A success other than "1", unparsable JSON or a null reply all set the row back
                // through resetFollow.
                if(!success.equals("1")) {
                    resetFollow(position);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                resetFollow(position);
            }
        }else if (response==null && action.equalsIgnoreCase("API_ACTION_REQUEST_followShop")) {
            resetFollow(position);
        }
        // Dismissed whatever the action or response.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Sets the row back to "Follow" in the list these results show. */
    private void resetFollow(int position) {
        // Uses the same type test as onItemClick, so the position must be valid in the list that
        // test selects.
        if (type.equals("post") || type.equalsIgnoreCase("plain")) {
            feedArrayList.get(position).setIsFollowing("0");
            feedListAdapter.notifyDataSetChanged();
        } else {
            getHomeSuggestionsArrayList.get(position).setIsFollowing("0");
            suggestionSubscriberListAdapter.notifyDataSetChanged();
        }
    }
}
