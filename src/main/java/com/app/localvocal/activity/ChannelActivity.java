/*
 * Shows a channel's list of feed entries, which arrive as a parcelable list under the
 * "post_data_list" extra. The first entry supplies the toolbar image and title, the phone number
 * for the call menu item and the shop ID that the title or logo tap passes to
 * ChannelProfileActivity. Tapping an entry sends a one-click analytics request through NetworkTask
 * without a progress dialog, then opens FeedDetailsActivity with that entry. The analytics reply
 * only reaches onRequestComplete, which logs it and closes any dialog.
 */
package com.app.localvocal.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.localvocal.R;
import com.app.localvocal.adapter.ChannelAdapter;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.bo.FeedDetails;
import com.app.localvocal.network.NetworkTask;
import com.app.localvocal.ui.alert.Alert;
import com.app.localvocal.util.Constant;
import com.app.localvocal.util.NetworkUtil;
import com.app.localvocal.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, NetworkTask.RequestCompleteListener {
    /**
     * Entries shown in the list; the toolbar, the phone action and the profile link all read index
     * 0 of this list.
     */
    ArrayList<FeedDetails> feedArrayList;
    ListView listView_channel;
    ChannelAdapter channelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel);
        Bundle extras = getIntent().getExtras();
        try {


            // With no extras at all the list starts empty; otherwise it is whatever was stored
            // under "post_data_list".
            if (extras != null)
                feedArrayList = getIntent().getParcelableArrayListExtra("post_data_list");
            else
                feedArrayList = new ArrayList<FeedDetails>();
            // The toolbar setup has its own catch, so an empty list (get(0) throws) or a failed
            // image load leaves the toolbar unset but still lets the listeners and list be set up
            // below.
            try {
                setToolbar(false, Utility.drawableFromUrl(ChannelActivity.this, feedArrayList.get(0).getImageURL(), circleImageView), true, feedArrayList.get(0).getName());
            }
            catch (Exception e){e.printStackTrace();}

            // Both the logo and the title route to onClick, which opens the shop profile.
            circleImageView.setOnClickListener(this);
            textView_custom_title.setOnClickListener(this);
            initView(extras);

            LocalvocalApp.getInstance().overrideFonts(this, findViewById(android.R.id.content));
        }
        catch (Exception e){e.printStackTrace();}
    }

    private void initView(Bundle extras) {
        listView_channel = (ListView) findViewById(R.id.listView_channel);
        // The adapter is given this same list object, so list positions map directly onto
        // feedArrayList indexes.
        channelAdapter = new ChannelAdapter(this, feedArrayList);

        listView_channel.setAdapter(channelAdapter);
        listView_channel.setOnItemClickListener(this);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_channel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {

            case R.id.action_chat:
                break;
            case R.id.action_channel_phone:
                // Dials the first entry's number; this call has no try around it, so it needs a
                // non-empty list.
                Utility.call(this, feedArrayList.get(0).getPhoneNumber());
                break;

            // The toolbar's home arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    /**
     * isShowDialog controls whether NetworkTask shows its progress dialog. Each call reports
     * exactly one click for postID.
     */
    private void sendPostClick(boolean isShowDialog, String postID) {
        if (NetworkUtil.checkNetworkStatus(ChannelActivity.this)) {

            // The endpoint name is appended to the fixed API base address below.
            String url = "postAnalytics";

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("postID", postID));
            nameValuePairs.add(new BasicNameValuePair("clickCount", "1"));

            // The reply comes back through onRequestComplete on this activity, tagged with the
            // action string given here.
            NetworkTask networkTask = new NetworkTask(ChannelActivity.this, nameValuePairs, this, "API_ACTION_REQUEST_click", "Please wait...", Constant.HTTP_NON_MULTIPART, "https://backend.example/api/" + url, isShowDialog);
            networkTask.execute();
            Log.e("nameValuePairs", ":" + nameValuePairs);
        } else {
            // Offline, nothing is sent and an alert is shown instead; the click is not queued or
            // retried later.
            Alert.alert(ChannelActivity.this,"Alert", "No Internet Connection.", "", "Ok", null, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes feedArrayList directly, which holds because the adapter was built on
        // this same list.
        FeedDetails feedDetails = feedArrayList.get(position);
        Log.e("feedDetails", ":called,"+feedDetails.getFeedPost().getTitle());
        // Wrapped so a failure in the analytics call never stops the details screen from opening;
        // false keeps a progress dialog from appearing over the transition.
        try {
            sendPostClick(false, feedDetails.getFeedPost().getPostID());
        }
        catch (Exception e){e.printStackTrace();}

        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), FeedDetailsActivity.class);
        // Both the whole FeedDetails and its nested post are passed, as two separate extras.
        intent.putExtra("feed_details", feedDetails);
        intent.putExtra("feed_posts", feedDetails.getFeedPost());
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_custom_title:
            case R.id.image_logo_custom:
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),ChannelProfileActivity.class);
                // The profile opened is always the first entry's shop, whichever view was tapped.
                intent.putExtra("SHOPID", feedArrayList.get(0).getShopID());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestComplete(String response, String action, ProgressDialog progressDialog) {
        Log.e("response", ":" + response);
        // The response is only logged; closing the dialog is the only effect, skipped if it is not
        // showing.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

    }
}
