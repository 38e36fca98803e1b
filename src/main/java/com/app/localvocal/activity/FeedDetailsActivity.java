/*
 * Shows one feed post in full and lets the user share it. The launching intent carries two
 * parcelables. feed_details describes the shop and supplies the toolbar title and the share text.
 * feed_posts is the post itself, which initView binds into the category badge, time, title,
 * description and optional cover image. Choosing share first posts a share count of one to the
 * post analytics service without a dialog, then offers a plain-text share chooser;
 * onRequestComplete only logs the reply and closes the dialog.
 */
package com.app.localvocal.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.localvocal.R;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.bo.FeedDetails;
import com.app.localvocal.bo.FeedPost;
import com.app.localvocal.network.NetworkTask;
import com.app.localvocal.ui.alert.Alert;
import com.app.localvocal.util.Constant;
import com.app.localvocal.util.NetworkUtil;
import com.app.localvocal.views.AspectRatioImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedDetailsActivity extends BaseActivity implements NetworkTask.RequestCompleteListener{
    TextView textView_shop_category,textView_time_ago,textView_feed_title,textView_feed_description;
    AspectRatioImageView imageView_cover;
    FeedDetails feedDetails;
    FeedPost feedPost;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_details);

        Bundle bundle=getIntent().getExtras(); // To avoid null pointer exception
        if (bundle != null) { // To avoid null pointer exception
            Log.e("bundle",":called");
            // feedDetails is dereferenced right away for logging and the toolbar title, so a
            // bundle without feed_details throws here.
            feedDetails=getIntent().getParcelableExtra("feed_details");
            feedPost=getIntent().getParcelableExtra("feed_posts");
            Log.e("feedDetails",":"+feedDetails.getCategory() + ","+feedDetails.getName());
            setToolbar(true,ContextCompat.getDrawable(this,R.drawable.small_logo),true,feedDetails.getName());
        }
        initView(savedInstanceState);
        LocalvocalApp.getInstance().overrideFonts(this, findViewById(android.R.id.content));
        LocalvocalApp.getInstance().applyTypefaceBold(textView_feed_title);
    }

    private void initView(Bundle savedInstanceState) {
        textView_shop_category= (TextView) findViewById(R.id.textView_shop_category);
        textView_time_ago= (TextView) findViewById(R.id.textView_time_ago);
        textView_feed_title= (TextView) findViewById(R.id.textView_feed_title);
        textView_feed_description= (TextView) findViewById(R.id.textView_feed_description);
        imageView_cover= (AspectRatioImageView) findViewById(R.id.imageView_cover);

        // Picks the badge colour by category, ignoring case. Sponsored is yellow, Discount orange
        // and New Arrivals cyan, and any other value falls back to orange, so a category of
        // discount still gets orange.
        if (feedPost.getCategory().equalsIgnoreCase("Sponsored")){
            textView_shop_category.setBackgroundResource(R.drawable.roundcorner_yellow);
        }
        else if(feedPost.getCategory().equalsIgnoreCase("Discount")){
            textView_shop_category.setBackgroundResource(R.drawable.roundcorner_orange);
        }
        else if (feedPost.getCategory().equalsIgnoreCase("New Arrivals")){
            textView_shop_category.setBackgroundResource(R.drawable.roundcorner_cyan);
        }
        else {
            textView_shop_category.setBackgroundResource(R.drawable.roundcorner_orange);
        }
        textView_shop_category.setText(feedPost.getCategory());
        textView_time_ago.setText(feedPost.getFormatedCreatedAt());
        textView_feed_title.setText(feedPost.getTitle());
        textView_feed_description.setText(feedPost.getDescription());
        // Lifts any single-line limit from the layout so that long titles wrap in full.
        textView_feed_title.setSingleLine(false);
        textView_feed_title.setMaxLines(Integer.MAX_VALUE);

        // An empty cover URL hides the image entirely. Otherwise Picasso shows the placeholder
        // both while loading and when loading fails.
        if (feedPost.getCoverImageURL().isEmpty()){
            imageView_cover.setVisibility(View.GONE);
        }
        else {
            imageView_cover.setVisibility(View.VISIBLE);

            Picasso.with(this).load(feedPost.getCoverImageURL()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView_cover);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_feed_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean itemReturnValue=true;
        switch (item.getItemId()) {

            case android.R.id.home:    // Respond to the action bar's Up/Home button
                onBackPressed();
                break;
            case R.id.action_feed_share:
                share();
                break;
            default:
                itemReturnValue = super.onOptionsItemSelected(item);
                break;
        }
        return itemReturnValue;
    }


    /**
     * Sends postID with shareCount 1 as a single increment. Without a connection it shows an
     * alert, but the caller still goes on.
     */
    private void sendPostShareCount(boolean showLoading,String postID){
        if(NetworkUtil.checkNetworkStatus(this)) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("postID", postID));
            nameValuePairs.add(new BasicNameValuePair("shareCount", "1"));

            NetworkTask networkTask = new NetworkTask(this, nameValuePairs, this, "API_ACTION_REQUEST_click", "Please wait...", Constant.HTTP_NON_MULTIPART, "https://backend.example/api/postAnalytics", showLoading);
            networkTask.execute();
            Log.e("nameValuePairs",":"+nameValuePairs);
        }
        else {
            Alert.alert(this, "Alert","No Internet Connection.","","Ok",null,null);
        }
    }
    private void share(){
        // The count is sent before the chooser opens, so it is recorded even if the user then
        // cancels the chooser.
        sendPostShareCount(false,feedPost.getPostID());
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Localvocal share");
        // The share text is the shop name and the post title joined by a hyphen, for example
        // Corner Bakery-Fresh Bread. The title comes from the post nested in feedDetails, not from
        // feedPost.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, feedDetails.getName()+"-"+feedDetails.getFeedPost().getTitle());

        // resolveActivity returns null when no installed app accepts a text/plain send. In that
        // case a toast is shown instead of the chooser.
        if (sharingIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
        }
        else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.share_text_no_app_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestComplete(String response, String action, ProgressDialog progressDialog) {
        Log.e("response",":"+response);
        // The response body is only logged; closing the dialog is the only other effect.
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
