/*
 * Shows a list of feed posts for the user's position and handles taps on them. Whenever the
 * fragment resumes, or becomes visible while resumed, getFeeds sends the user id with the
 * inherited lat and lng; onRequestComplete refills the shared list and refreshes the adapter.
 * Tapping a row reports a click and opens the post details, tapping a shop's image or title opens
 * its profile, and tapping follow sends a follow request whose success in
 * onRequestCompletePosition reloads the feed. Each network call first checks connectivity and
 * shows an alert instead when offline.
 */
package com.app.localvocal.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.localvocal.R;
import com.app.localvocal.activity.ChannelProfileActivity;
import com.app.localvocal.activity.FeedDetailsActivity;
import com.app.localvocal.adapter.FeedListAdapter;
import com.app.localvocal.bo.FeedDetails;
import com.app.localvocal.bo.FeedResponse;
import com.app.localvocal.network.NetworkTask;
import com.app.localvocal.parser.FeedResponseParser;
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

public class FeedFragment extends BaseFragment implements AdapterView.OnItemClickListener, FeedListAdapter.customFeedButtonListener, NetworkTask.RequestCompleteListener,NetworkTask.RequestCompleteListenerWithPosition {
    ListView listView_feed;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled rather than
     * replaced.
     */
    ArrayList<FeedDetails> feedArrayList;
    FeedListAdapter feedListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
         View v=inflater.inflate(R.layout.fragment_feed, container, false);
        initView(v);
        return v;
    }

    private void initView(View v)
    {
         listView_feed = (ListView) v.findViewById(R.id.listView_feed);
        feedArrayList=new ArrayList<>();
        feedListAdapter=new FeedListAdapter(getActivity(),feedArrayList);
        feedListAdapter.customFeedButtonListener(this);
        listView_feed.setAdapter(feedListAdapter);
        Log.e("FeedFragment","initView:called");
        listView_feed.setOnItemClickListener(this);

    }

    /**
     * isDialogVisible controls the progress dialog; a missing USER_ID preference is sent as an
     * empty string.
     */
    private void getFeeds( boolean isDialogVisible){
        if(NetworkUtil.checkNetworkStatus(getActivity())) {
            String userId=LocalvocalPref.getInstance().getString(getActivity(),"USER_ID","");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID",  userId));
            nameValuePairs.add(new BasicNameValuePair("latitude",  lat + ""));
            nameValuePairs.add(new BasicNameValuePair("longitude",  lng + ""));


            // The action string is what onRequestComplete matches to pick how the response is
            // handled.
            NetworkTask networkTask = new NetworkTask(getActivity(), nameValuePairs, FeedFragment.this, "API_ACTION_REQUEST_getFeedPosts", "Please wait...", Constant.HTTP_NON_MULTIPART, "https://backend.example/api/getFeedPosts", isDialogVisible);
                networkTask.execute();
            Log.e("nameValuePairs", ":" + nameValuePairs);
        }else {
            Alert.alert(getActivity(),"Alert","No Internet Connection.","","Ok",null,null);

        }
    }

    /**
     * Each tap reports a clickCount of 1 for the post; the response action matches no branch in
     * onRequestComplete, so only the dialog check runs.
     */
    private void sendPostClick( boolean isDialogVisible,String postID){
        if(NetworkUtil.checkNetworkStatus(getActivity())) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("postID",  postID));
            nameValuePairs.add(new BasicNameValuePair("clickCount",  "1"));


            NetworkTask networkTask = new NetworkTask(getActivity(), nameValuePairs, FeedFragment.this, "API_ACTION_REQUEST_click", "Please wait...", Constant.HTTP_NON_MULTIPART, "https://backend.example/api/postAnalytics", isDialogVisible);
            networkTask.execute();
            Log.e("nameValuePairs", ":" + nameValuePairs);
        }else {
            Alert.alert(getActivity(),"Alert","No Internet Connection.","","Ok",null,null);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is backed by feedArrayList, so the clicked position indexes it directly.
        FeedDetails feedDetails=feedArrayList.get(position);
        Log.e("feedDetails",":called,"+feedDetails.getFeedPost().getTitle());

            sendPostClick(false, feedDetails.getFeedPost().getPostID());


        Intent intent=new Intent();
        intent.setClass(getActivity(), FeedDetailsActivity.class);
        intent.putExtra("feed_details",feedDetails);
        intent.putExtra("feed_posts",feedDetails.getFeedPost());
        startActivity(intent);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try {
            // Reloads without a dialog on every resume; any exception is printed so resuming
            // continues.
            getFeeds(false);

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A fragment that becomes visible while already resumed gets no new onResume, so it is
        // called here to reload the feed.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onFeedButtonClickListner(int posTag, View view) {
        Log.e("onButtonClickListner",posTag+":"+view.getTag()+" "+view.getId());
        // The row index comes from the tapped view's tag, which must be an Integer, not from
        // posTag.
        FeedDetails feedDetails=feedArrayList.get((Integer) view.getTag());
        switch (view.getId()) {
            // Both the shop image and shop title open the shop's profile.
            case R.id.imageView_shop_profile:
            case R.id.textView_shop_title_name:
                Intent intent=new Intent();
                intent.setClass(getActivity(), ChannelProfileActivity.class);
                intent.putExtra("SHOPID",feedDetails.getShopID());
                startActivity(intent);
                break;
            case R.id.button_follow:
                Log.e("button_follow","called");
                requestFollow(feedDetails.getShopID(),(Integer) view.getTag());
                break;
        }
    }

    private void requestFollow( String shopID, int positon) {
        if(NetworkUtil.checkNetworkStatus(getActivity())) {
            String userId=LocalvocalPref.getInstance().getString(getActivity(),"USER_ID","");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID",  userId));
            nameValuePairs.add(new BasicNameValuePair("shopID",  shopID));


            // This constructor carries the row position, so the result arrives in
            // onRequestCompletePosition rather than onRequestComplete, with the dialog shown.
            NetworkTask networkTask = new NetworkTask(getActivity(), nameValuePairs, FeedFragment.this, "API_ACTION_REQUEST_followShop", positon,true, "Please wait...", Constant.HTTP_NON_MULTIPART, "https://backend.example/api/followShop", true);
            networkTask.execute();
            Log.e("nameValuePairs", ":" + nameValuePairs);
        }else {
            Alert.alert(getActivity(),"Alert","No Internet Connection.","","Ok",null,null);

        }
    }

    @Override
    public void onRequestComplete(String json, String action, ProgressDialog progress_dialog) {
        Log.e("response",":"+json);
        if (json != null) {

            try {
                if(action.equalsIgnoreCase("API_ACTION_REQUEST_getFeedPosts"))
                {
                    Log.e("Login", "Response from Server" + json);

                    FeedResponse feedResponse=FeedResponseParser.parseFeedResponse(getActivity(),json);
                    // Only a success of "1" replaces the list, and the raw JSON is also saved
                    // under REQUEST_getFeedPosts.
                    if (feedResponse.getSuccess().equals("1"))
                    {
                        LocalvocalPref.getInstance().saveString(getActivity(),"REQUEST_getFeedPosts",json);
                        feedArrayList.clear();
                        feedArrayList.addAll(feedResponse.getFeedDetailsArrayList());
                        feedListAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // Otherwise the server's error text is shown and the current list is kept.
                        Alert.alert(getActivity(),"Alert",feedResponse.getError(),"","Ok",null,null);
                    }

                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
        // Runs even when json is null or parsing threw, so the dialog is always closed.
        if (progress_dialog.isShowing()) {
            progress_dialog.dismiss();
        }
    }

    @Override
    public void onRequestCompletePosition(String json, String action, int pos, ProgressDialog progress_dialog) {

Log.e("response with pos",":"+json+"\n pos:"+pos);
        if (json != null) {
            if(action.equalsIgnoreCase("API_ACTION_REQUEST_followShop")) {
                try {
                    JSONObject objJson = new JSONObject(json);
                    if (objJson.getString("success").equals("1")) {
                        // The whole feed is reloaded with a dialog rather than updating row pos,
                        // so the follow state shown comes from the server.
                        getFeeds(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (progress_dialog.isShowing()) {
            progress_dialog.dismiss();
        }
    }
}
