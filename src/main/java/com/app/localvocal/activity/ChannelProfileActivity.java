/*
 * Shows one shop's profile: the shop ID arrives as the "SHOPID" extra, and each onResume posts it
 * with the user ID and saved coordinates to the getShopProfile endpoint. NetworkTask calls back
 * onRequestComplete, which parses the reply and, on success, hands the ShopProfile to setValues to
 * fill text views, the header image, two image grids and a review list. The grids and list are
 * backed by list fields that setValues refills in place, so the adapters created once in initView
 * stay attached. Taps open the map, dialer, review screen or gallery; map and call wait for a
 * loaded profile.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.localvocal.R;
import com.app.localvocal.adapter.GalleryStoreImageListAdapter;
import com.app.localvocal.adapter.GalleryStoreMenuImageListAdapter;
import com.app.localvocal.adapter.ReviewListAdapter;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.bo.Review;
import com.app.localvocal.bo.ShopProfile;
import com.app.localvocal.bo.ShopProfileReponse;
import com.app.localvocal.network.NetworkTask;
import com.app.localvocal.parser.ShopProfileResponseParser;
import com.app.localvocal.pref.LocalvocalPref;
import com.app.localvocal.ui.alert.Alert;
import com.app.localvocal.util.Constant;
import com.app.localvocal.util.NetworkUtil;
import com.app.localvocal.util.Utility;
import com.app.localvocal.views.AspectRatioImageView;
import com.app.localvocal.views.ExpandableHeightGridView;
import com.app.localvocal.views.NonScrollListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChannelProfileActivity extends BaseActivity implements NetworkTask.RequestCompleteListener, View.OnClickListener, AdapterView.OnItemClickListener {
    Button button_rate,button_review;
    TextView textview_working_hours,textview_addresss;
    TextView textview_what_we_sell,textView_rating,textView_channel_shop_short_location,textView_channel_shop_title,textView_no_menu_images,textView_no_store_image;
    TextView textview_Static_Address,textview_Static_working_hours,textview_Static_what_we_sell,textview_Static_Store_Menu,textview_Static_Store_images,textview_Static_Review;
    /**
     * Shop to load, read from the "SHOPID" extra; it stays null when the intent has no extras and
     * is then sent as-is in the request and to ReviewActivity.
     */
    String shopId;
    /**
     * Assigned only after a reply whose success field is "1", through onRequestComplete and
     * setValues.
     */
    ShopProfile shopProfile;
    GalleryStoreImageListAdapter galleryStoreImageListAdapter;
    GalleryStoreMenuImageListAdapter galleryStoreMenuImageListAdapter;
    ReviewListAdapter reviewListAdapter;
    AspectRatioImageView imageView_profile_timeline;
    LinearLayout linearLayout_map,see_all_review;
    ExpandableHeightGridView gridView_store_image,gridView_menu;
    NonScrollListView listview_review;
    Button button_call, button_live_chat;
    /**
     * These three lists are the ones handed to the adapters in initView; setValues clears and
     * refills them in place so the adapters see new data without being replaced.
     */
    private ArrayList<String> storeImageArrayList;
    private ArrayList<String> menuImageArrayList;
    private ArrayList<Review> reviewArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_profile);

        // initView must run before the typeface calls below, since those use the views it looks
        // up; called earlier they would receive null fields.
        initView(savedInstanceState);

        // The title starts empty; setValues calls setToolbar again with the shop name once the
        // profile arrives.
        setToolbar(true, ContextCompat.getDrawable(this,R.drawable.small_logo),true,"");


        LocalvocalApp.getInstance().overrideFonts(this,findViewById(android.R.id.content));
        LocalvocalApp.getInstance().applyTypefaceBold(textView_channel_shop_title);
        LocalvocalApp.getInstance().applyTypefaceBold(textview_Static_working_hours);
        LocalvocalApp.getInstance().applyTypefaceBold(textview_Static_Address);
        LocalvocalApp.getInstance().applyTypefaceBold(textview_Static_Store_images);
        LocalvocalApp.getInstance().applyTypefaceBold(textview_Static_Store_Menu);
        LocalvocalApp.getInstance().applyTypefaceBold(textview_Static_what_we_sell);
        LocalvocalApp.getInstance().applyTypefaceBold(textview_Static_Review);
        LocalvocalApp.getInstance().applyTypefaceBoldToButtn(button_rate);
        LocalvocalApp.getInstance().applyTypefaceBoldToButtn(button_live_chat);
        LocalvocalApp.getInstance().applyTypefaceBoldToButtn(button_review);
        LocalvocalApp.getInstance().applyTypefaceBold(button_call);
    }

    private void initView(Bundle savedInstanceState) {
        if(getIntent().getExtras() != null){
            // Read only when extras exist; otherwise shopId keeps its default of null.
            shopId = getIntent().getStringExtra("SHOPID");

        }
        listview_review = (NonScrollListView) findViewById(R.id.listview_review);
        button_live_chat = (Button) findViewById(R.id.button_live_chat);
        button_rate = (Button) findViewById(R.id.button_rate);
        button_review = (Button) findViewById(R.id.button_review);
        button_call = (Button) findViewById(R.id.button_call);
        imageView_profile_timeline = (AspectRatioImageView) findViewById(R.id.imageView_profile_timeline);
        see_all_review = (LinearLayout) findViewById(R.id.see_all_review);
        gridView_menu = (ExpandableHeightGridView) findViewById(R.id.gridView_menu);
        textView_no_store_image = (TextView) findViewById(R.id.textView_no_store_image);
        gridView_store_image = (ExpandableHeightGridView) findViewById(R.id.gridView_store_image);
        gridView_store_image.setExpanded(true);
        gridView_menu.setExpanded(true);
        textView_no_menu_images = (TextView) findViewById(R.id.textView_no_menu_images);
        textView_channel_shop_title = (TextView) findViewById(R.id.textView_channel_shop_title);
        linearLayout_map = (LinearLayout) findViewById(R.id.linearLayout_map);
        textview_working_hours = (TextView) findViewById(R.id.textview_working_hours);
        textView_channel_shop_short_location = (TextView) findViewById(R.id.textView_channel_shop_short_location);
        textView_rating = (TextView) findViewById(R.id.textView_rating);
        textview_what_we_sell = (TextView) findViewById(R.id.textview_what_we_sell);
        textview_addresss = (TextView) findViewById(R.id.textview_addresss);
        textview_Static_Store_Menu = (TextView) findViewById(R.id.textview_Static_Store_Menu);
        textview_Static_Store_images = (TextView) findViewById(R.id.textview_Static_Store_images);
        textview_Static_what_we_sell = (TextView) findViewById(R.id.textview_Static_what_we_sell);
        textview_Static_Review = (TextView) findViewById(R.id.textview_Static_Review);
        textview_Static_working_hours = (TextView) findViewById(R.id.textview_Static_working_hours);
        textview_Static_Address = (TextView) findViewById(R.id.textview_Static_Address);
        button_call.setOnClickListener(this);
        linearLayout_map.setOnClickListener(this);
        // Created empty here and filled only by setValues, so the grids and review list show
        // nothing until the first successful reply.
        storeImageArrayList = new ArrayList<>();
        menuImageArrayList = new ArrayList<>();
        reviewArrayList = new ArrayList<>();

        galleryStoreImageListAdapter = new GalleryStoreImageListAdapter(this,"yes",storeImageArrayList);
        gridView_store_image.setAdapter(galleryStoreImageListAdapter);

        galleryStoreMenuImageListAdapter = new GalleryStoreMenuImageListAdapter(this,"yes",menuImageArrayList);
        gridView_menu.setAdapter(galleryStoreMenuImageListAdapter);
        Boolean isShowLess = true;
        reviewListAdapter = new ReviewListAdapter(this,reviewArrayList,isShowLess);
        listview_review.setAdapter(reviewListAdapter);

        button_rate.setOnClickListener(this);
       button_review.setOnClickListener(this);
        linearLayout_map.setOnClickListener(this);
        see_all_review.setOnClickListener(this);
        // Both grids share one item listener; onItemClick tells them apart by the parent's view
        // ID.
        gridView_menu.setOnItemClickListener(this);
        gridView_store_image.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched on every resume, not only on creation, so coming back from the
        // review, map or gallery screen reloads ratings, images and reviews.
        getShopProfile();
    }

    private void getShopProfile() {
        if (NetworkUtil.checkNetworkStatus(ChannelProfileActivity.this)) {

            String url = "getShopProfile";
            // Unlike the click analytics in ChannelActivity, this request shows the progress
            // dialog while it runs.
            Boolean isShowDialog = true;

            // A missing user ID is sent as an empty string.
            String userID = LocalvocalPref.getInstance().getString(ChannelProfileActivity.this, "USER_ID", "");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID", userID));
            nameValuePairs.add(new BasicNameValuePair("shopID", shopId));
            // Saved coordinates fall back to Constant.LATTITUDE and Constant.LONGITUDE when none
            // are stored; appending "" turns each double into its decimal string form.
            nameValuePairs.add(new BasicNameValuePair("latitude", LocalvocalPref.getInstance().getDouble(ChannelProfileActivity.this, "lat", Constant.LATTITUDE)+""));
            nameValuePairs.add(new BasicNameValuePair("longitude", LocalvocalPref.getInstance().getDouble(ChannelProfileActivity.this, "lng", Constant.LONGITUDE)+""));
            // The action tag given here must match the one checked in onRequestComplete, or the
            // reply is logged and otherwise ignored.
            NetworkTask networkTask = new NetworkTask(ChannelProfileActivity.this, nameValuePairs, this, "API_ACTION_REQUEST_getShopProfile", "Please wait...", Constant.HTTP_NON_MULTIPART, "https://backend.example/api/" + url, isShowDialog);
            networkTask.execute();
            Log.e("nameValuePairs", ":" + nameValuePairs);
        } else {
            Alert.alert(ChannelProfileActivity.this,"Alert", "No Internet Connection.", "", "Ok", null, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }


    @Override
    public void onRequestComplete(String response, String action, ProgressDialog progressDialog) {
        Log.e("response", ":" + response);
        // A null response skips parsing but still reaches the dialog dismissal below.
        if (response != null) {
            // Only the profile action is handled; any other tag goes straight to closing the
            // dialog. The tag comparison ignores case.
            if (action.equalsIgnoreCase("API_ACTION_REQUEST_getShopProfile")) {
                ShopProfileReponse shopProfileReponse = ShopProfileResponseParser.parseShopProfile(this, response);
                // Success is the string "1"; any other value shows the server's error text in an
                // alert and leaves the profile already on screen unchanged.
                if (shopProfileReponse.getSuccess().equals("1")) {
                    this.shopProfile = shopProfileReponse.getShopProfile();
                    setValues(this.shopProfile);
                } else {
                    Alert.alert(ChannelProfileActivity.this,"Alert", shopProfileReponse.getError(), "", "Ok", null, null);
                }


            }

        }
        // Dismissal is reached on every path through this method, whether the reply was null,
        // unknown, failed or applied.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void setValues(ShopProfile shopProfile) {
        // Stored again here so the map and call actions use the same profile that is on screen.
        this.shopProfile = shopProfile;
        textview_what_we_sell.setText(shopProfile.getSpeciality());
        textview_working_hours.setText(shopProfile.getWorkingHours());
        textview_addresss.setText(shopProfile.getAddress());
        // An empty ratings string hides the rating view instead of showing a blank label.
        if (shopProfile.getRatings().equals("")){
            textView_rating.setVisibility(View.GONE);
        }
        else {
            textView_rating.setVisibility(View.VISIBLE);
            textView_rating.setText(shopProfile.getRatings());
        }

        // With no menu images the grid is hidden and the "no images" text shown; the list is not
        // cleared in this branch, so earlier images stay in the adapter but out of sight.
        if (shopProfile.getMenuImageArrayList().size() == 0){
            textView_no_menu_images.setVisibility(View.VISIBLE);
            gridView_menu.setVisibility(View.GONE);
        }
        else {
            // Clearing before addAll replaces rather than appends, which matters because onResume
            // refetches and calls this again on each return to the screen.
            menuImageArrayList.clear();
            menuImageArrayList.addAll(shopProfile.getMenuImageArrayList());
            galleryStoreMenuImageListAdapter.notifyDataSetChanged();
            textView_no_menu_images.setVisibility(View.GONE);
            gridView_menu.setVisibility(View.VISIBLE);
        }
        // Store images follow the same show and hide rule as the menu grid above.
        if (shopProfile.getStoreImageArrayList().size() == 0){
            textView_no_store_image.setVisibility(View.VISIBLE);
            gridView_store_image.setVisibility(View.GONE);
        }
        else {
            storeImageArrayList.clear();
            storeImageArrayList.addAll(shopProfile.getStoreImageArrayList());
            galleryStoreImageListAdapter.notifyDataSetChanged();
            textView_no_store_image.setVisibility(View.GONE);
            gridView_store_image.setVisibility(View.VISIBLE);
        }
        textView_channel_shop_title.setText(shopProfile.getName());
        textView_channel_shop_short_location.setText(shopProfile.getArea());

        // An empty image URL loads the bundled placeholder directly; otherwise the URL is loaded
        // with the placeholder shown while it loads and on error.
        if (shopProfile.getCategoryImageURL().equals("")){
            Picasso.with(ChannelProfileActivity.this)
                    .load(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(imageView_profile_timeline);
        }
        else {
            Picasso.with(ChannelProfileActivity.this)
                    .load(shopProfile.getCategoryImageURL())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(imageView_profile_timeline);
        }
        // Repeats the toolbar setup from onCreate, now with the shop name as the title.
        setToolbar(true, ContextCompat.getDrawable(this, R.drawable.small_logo), true, shopProfile.getName());
        // Without reviews both the list and the "see all" link are hidden, so the link can't be
        // tapped while reviewArrayList still holds entries from an earlier load.
        if (shopProfile.getReviewArrayList().size() == 0){
            listview_review.setVisibility(View.GONE);
            see_all_review.setVisibility(View.GONE);
            Log.e("reviewArrayList","gone called:");

        }
        else {
            listview_review.setVisibility(View.VISIBLE);
            see_all_review.setVisibility(View.VISIBLE);
            reviewArrayList.clear();
            reviewArrayList.addAll(shopProfile.getReviewArrayList());
            Log.e("reviewArrayList","called else:"+reviewArrayList.size());
            // The adapter holds reviewArrayList itself, so this refresh shows the entries just
            // copied in.
            reviewListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Map and call read shopProfile, which is only set by a successful profile response, so
            // a tap before one does nothing.
            case R.id.linearLayout_map:
                if (shopProfile == null) break;
                Intent mapIntent = new Intent();
                mapIntent.setClass(ChannelProfileActivity.this, MapViewActivity.class);
                Log.e("getLatitude", ":" + shopProfile.getLatitude());
                Log.e("getLongitude", ":" + shopProfile.getLongitude());
                mapIntent.putExtra("Latitude", shopProfile.getLatitude());
                mapIntent.putExtra("Longitude", shopProfile.getLongitude());
                mapIntent.putExtra("shopName", shopProfile.getName());
                mapIntent.putExtra("shopAddress", shopProfile.getAddress());
                startActivity(mapIntent);
                break;
            case R.id.see_all_review:
                // The whole reviewArrayList goes to SeeAllReviewActivity as one extra; the launch
                // is wrapped so any failure is only logged and the screen stays put.
                try {
                    Intent reviewsIntent = new Intent();
                    reviewsIntent.setClass(ChannelProfileActivity.this, SeeAllReviewActivity.class);
                    reviewsIntent.putExtra("reviews", reviewArrayList);
                    startActivity(reviewsIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.button_call:
                if (shopProfile == null) break;
                // Dials the number from the loaded profile, not anything from the intent.
                Utility.call(this, shopProfile.getPhoneNumber());
                break;

            // Rate and review both open ReviewActivity with the same shop ID; the two cases differ
            // only in which button was tapped.
            case R.id.button_rate:
                Intent rateIntent = new Intent();
                rateIntent.setClass(ChannelProfileActivity.this, ReviewActivity.class);
                rateIntent.putExtra("SHOPID", shopId);
                startActivity(rateIntent);
                break;
            case R.id.button_review:
                Intent reviewIntent = new Intent();
                reviewIntent.setClass(ChannelProfileActivity.this, ReviewActivity.class);
                reviewIntent.putExtra("SHOPID", shopId);
                startActivity(reviewIntent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, GalleryActivity.class);
        // The parent's ID picks which image list goes to the gallery; the tapped position is not
        // passed along.
        switch (parent.getId()){
            case R.id.gridView_store_image:
                intent.putExtra("imagesArray",storeImageArrayList);
                break;
            case R.id.gridView_menu:
                intent.putExtra("imagesArray",menuImageArrayList);
                break;
        }
        startActivity(intent);
    }
}
