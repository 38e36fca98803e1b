/*
 * Shows the home screen's two shop lists, subscribed shops and suggested shops, and loads them
 * from the backend. onResume, when the page is visible, calls getHomeDetails, whose NetworkTask
 * reports back through onRequestComplete; a success code of "1" refills both lists in place and
 * refreshes their adapters. Tapping a row requests that shop's posts and opens ChannelActivity
 * with them. A follow button on a suggestion posts followShop and reloads the home data on
 * success, and the see-more row opens the full suggestions screen. Each request is routed back by
 * its action string, and each callback dismisses the progress dialog it was given.
 */
package com.app.localvocal.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.localvocal.R;
import com.app.localvocal.activity.ChannelActivity;
import com.app.localvocal.activity.SuggesstionsActivity;
import com.app.localvocal.adapter.ShopSubscriberListAdapter;
import com.app.localvocal.adapter.SuggestionSubscriberListAdapter;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.bo.FeedResponse;
import com.app.localvocal.bo.GetHomeSubscription;
import com.app.localvocal.bo.GetHomeSuggestions;
import com.app.localvocal.bo.HomeResponse;
import com.app.localvocal.network.NetworkTask;
import com.app.localvocal.parser.FeedResponseParser;
import com.app.localvocal.parser.HomeResponseParser;
import com.app.localvocal.pref.LocalvocalPref;
import com.app.localvocal.ui.alert.Alert;
import com.app.localvocal.util.Constant;
import com.app.localvocal.util.NetworkUtil;
import com.app.localvocal.views.NonScrollListView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, NetworkTask.RequestCompleteListener,
		NetworkTask.RequestCompleteListenerWithPosition, SuggestionSubscriberListAdapter.customButtonListener, View.OnClickListener {
	/**
	 * Hidden at start and shown only after a successful home response with at least one
	 * suggestion; tapping it opens the suggestions screen.
	 */
	RelativeLayout relativeLayout_see_more_suggestions;
	NonScrollListView listView_shop_subscribed_list, listView_shop_list_suggestion;
	ShopSubscriberListAdapter shopSubscriberListAdapter;
	SuggestionSubscriberListAdapter suggestionSubscriberListAdapter;

	/**
	 * Backing lists shared with the two adapters created in initView. They are cleared and
	 * refilled in place so the adapters keep seeing the same instances, and click positions index
	 * straight into them.
	 */
	ArrayList<GetHomeSubscription> getHomeSubscriptionArrayList;
	ArrayList<GetHomeSuggestions> getHomeSuggestionsArrayList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_home, container, false);
		initView(v);
		return v;
	}

	/**
	 * Wires views to adapters and listeners. Then, if the network is up, it checks the GPS
	 * provider and asks the user to enable location when it is off; loading the lists is left to
	 * onResume.
	 */
	private void initView(View v) {
		relativeLayout_see_more_suggestions = (RelativeLayout) v.findViewById(R.id.relativeLayout_see_more_suggestions);
		listView_shop_subscribed_list = (NonScrollListView) v.findViewById(R.id.listView_shop_subscribed_list);
		listView_shop_list_suggestion = (NonScrollListView) v.findViewById(R.id.listView_shop_list_suggestion);
		getHomeSubscriptionArrayList = new ArrayList<GetHomeSubscription>();
		getHomeSuggestionsArrayList = new ArrayList<GetHomeSuggestions>();
		shopSubscriberListAdapter = new ShopSubscriberListAdapter(getActivity(), getHomeSubscriptionArrayList);
		listView_shop_subscribed_list.setAdapter(shopSubscriberListAdapter);
		boolean isFromHome = true;
		suggestionSubscriberListAdapter = new SuggestionSubscriberListAdapter(getActivity(), getHomeSuggestionsArrayList, isFromHome);
		// Registers this fragment for the adapter's row button clicks, which arrive in
		// onButtonClickListner.
		suggestionSubscriberListAdapter.customButtonListener(this);
		listView_shop_list_suggestion.setAdapter(suggestionSubscriberListAdapter);
		relativeLayout_see_more_suggestions.setOnClickListener(this);
		listView_shop_subscribed_list.setOnItemClickListener(this);
		listView_shop_list_suggestion.setOnItemClickListener(this);
		relativeLayout_see_more_suggestions.setVisibility(RelativeLayout.GONE);
		checkPermissions();
		LocalvocalApp.setIsLoadDashboard(false);
		

		if (NetworkUtil.checkNetworkStatus(getActivity())) {
			
			try {
				LocationManager locationManager = (LocationManager) getActivity()
		                .getSystemService(Context.LOCATION_SERVICE);
				// Any failure from the location service lookup is only printed, so view setup
				// still finishes.
				if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					checkLocationService();
					
				}
				
			} catch (Exception e) {
					e.printStackTrace();
			}
			
		}
	}

	/**
	 * Posts the user id, the inherited lat and lng values and a lastUpdated stamp; the reply
	 * arrives in onRequestComplete under API_ACTION_REQUEST_GetHomeDetails. isDialogVisible
	 * decides whether NetworkTask shows its wait dialog, and it is false when called from the
	 * location settings dialog.
	 */
	private void getHomeDetails(boolean isDialogVisible) {
		if (NetworkUtil.checkNetworkStatus(getActivity())) {

			String userId = LocalvocalPref.getInstance().getString(getActivity(), "USER_ID", "");
			// Falls back to the current time, formatted with the app's AM/PM date format, when no
			// last_updated value is stored.
			String lastUpdated = LocalvocalPref.getInstance().getString(getActivity(), "last_updated",
					LocalvocalApp.getInstance().dateFormatAMPM.format(new Date()));

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userID", userId));
			nameValuePairs.add(new BasicNameValuePair("latitude", "" + lat));
			nameValuePairs.add(new BasicNameValuePair("longitude", "" + lng));
			nameValuePairs.add(new BasicNameValuePair("lastUpdated", lastUpdated));

			NetworkTask networkTask = new NetworkTask(getActivity(), nameValuePairs, this,
					"API_ACTION_REQUEST_GetHomeDetails", "Please wait...", Constant.HTTP_NON_MULTIPART,
					"https://shops-backend.example/api/getHomeDetails", isDialogVisible);
			networkTask.execute();
			Log.e("nameValuePairs", ":" + nameValuePairs);

		}

		else {
			Alert.alert(getActivity(), "Alert", "No Internet Connection.", "", "Ok", null, null);
		}
	}

	/**
	 * Requests posts for one shop by shopID and lastUpdated. onRequestComplete handles the reply
	 * under API_ACTION_REQUEST_getPosts.
	 */
	private void getShopPosts(boolean isDialogVisible,String shopId) {
		if (NetworkUtil.checkNetworkStatus(getActivity())) {

			String userId = LocalvocalPref.getInstance().getString(getActivity(), "USER_ID", "");
			String lastUpdated = LocalvocalPref.getInstance().getString(getActivity(), "last_updated",
					LocalvocalApp.getInstance().dateFormatAMPM.format(new Date()));

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("shopID", shopId));
			nameValuePairs.add(new BasicNameValuePair("lastUpdated", lastUpdated));

			NetworkTask networkTask = new NetworkTask(getActivity(), nameValuePairs, this,
					"API_ACTION_REQUEST_getPosts", "Please wait...", Constant.HTTP_NON_MULTIPART,
					"https://shops-backend.example/api/getShopPosts", isDialogVisible);
			networkTask.execute();
			Log.e("nameValuePairs", ":" + nameValuePairs);
		}

		else {
			Alert.alert(getActivity(), "Alert", "No Internet Connection.", "", "Ok", null, null);
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list view's id tells which backing list the position belongs to; for example,
		// position 2 in the suggestion list reads getHomeSuggestionsArrayList.get(2).
		switch (parent.getId()) {
		case R.id.listView_shop_subscribed_list:
			getShopPosts(true,getHomeSubscriptionArrayList.get(position).getShopId());
			break;
		case R.id.listView_shop_list_suggestion:
			getShopPosts(true,getHomeSuggestionsArrayList.get(position).getShopId());
			break;

		default:
			break;
		}

	}

	@Override
	public void onRequestComplete(String result, String action, ProgressDialog progressDialog) {
		try {
			// Results are matched by action name, ignoring case; a null result skips both branches
			// and only the dialog is dismissed.
			if (result != null && action.equalsIgnoreCase("API_ACTION_REQUEST_GetHomeDetails")) {
				Log.e("Login", "Response from Server" + result);
				HomeResponse homeResponse = HomeResponseParser.parseHomeResponse(getActivity(), result);
				// Any success value other than "1" leaves both lists and the see-more row as they
				// were, with no message to the user.
				if (homeResponse.getSuccess().equals("1")) {

					// The raw response is stored under REQUEST_GetHomeDetails before the lists are
					// rebuilt.
					LocalvocalPref.getInstance().saveString(getActivity(), "REQUEST_GetHomeDetails", result);

					// Clearing before addAll replaces the old rows instead of appending duplicates
					// on every reload.
					getHomeSuggestionsArrayList.clear();
					getHomeSubscriptionArrayList.clear();

					getHomeSubscriptionArrayList.addAll(homeResponse.getHomeSubscriptionArrayList());
					getHomeSuggestionsArrayList.addAll(homeResponse.getHomeSuggestionsArrayList());

					shopSubscriberListAdapter.notifyDataSetChanged();
					suggestionSubscriberListAdapter.notifyDataSetChanged();
					if (getHomeSuggestionsArrayList.size() == 0) {
						relativeLayout_see_more_suggestions.setVisibility(RelativeLayout.GONE);
					} else {
						relativeLayout_see_more_suggestions.setVisibility(RelativeLayout.VISIBLE);
					}
					
					Log.e("Height","Calling dynamic height");
				}
			} else if (result != null && action.equalsIgnoreCase("API_ACTION_REQUEST_getPosts")) {
				Log.e("REQUEST_getPosts", "Response from Server" + result);
				FeedResponse feedResponse = FeedResponseParser.parseFeedResponse(getActivity(), result);
				if (feedResponse.getSuccess().equals("1")) {

					LocalvocalPref.getInstance().saveString(getActivity(), "REQUEST_getFeedPosts", result);

					// An empty post list shows the no_posts toast rather than opening an empty
					// channel screen.
					if (feedResponse.getFeedDetailsArrayList().size() > 0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), ChannelActivity.class);
						intent.putExtra("post_data_list", feedResponse.getFeedDetailsArrayList());
						startActivity(intent);
					} else {
						Toast.makeText(getActivity(), getString(R.string.no_posts), Toast.LENGTH_SHORT).show();
					}

				} else {
					// A reply without success "1" shows the server's error text in an alert.
					Alert.alert(getActivity(), "Alert", feedResponse.getError(), "", "Ok", null, null);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Runs after the try block, so the dialog closes whether or not parsing and handling
		// succeeded.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("", "onStart fired ..............");
		// The client is built in onActivityCreated, which the fragment lifecycle calls before
		// onStart, so it exists by this point.
		mGoogleApiClient.connect();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		createLocationRequest();
		// The fragment itself receives the client's connection and connection-failure callbacks.
		mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API).addConnectionCallbacks(this)
	            .addOnConnectionFailedListener(this).build();
	}
	
	/**
	 * Offers to open the system location settings when isLocationEnabled is false. The dialog is
	 * not cancelable, so it closes only through its two buttons.
	 */
	public void checkLocationService(){
		if(!isLocationEnabled){
			
			AlertDialog.Builder mLocationAlertdialog=new AlertDialog.Builder(getActivity());
			mLocationAlertdialog.setTitle("Location services disabled.");
			mLocationAlertdialog.setCancelable(false);
			mLocationAlertdialog.setMessage(getActivity().getResources().getString(R.string.gps_network_not_enabled));
			mLocationAlertdialog.setPositiveButton(getActivity().getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					getActivity().startActivity(intent);
					// The home reload starts right after the settings screen is launched, without
					// a wait dialog, not after the user returns from it.
					getHomeDetails(false);
				}
			});
			mLocationAlertdialog.setNegativeButton(getActivity().getString(R.string.Cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
				}
			});
			mLocationAlertdialog.show();	
		}		
		
	}

	@Override
	public void onButtonClickListner(int posTag, View v) {
		// posTag is the row index in the suggestion list; the row is read before the switch even
		// though only the follow button uses it.
		GetHomeSuggestions getHomeSuggestions = getHomeSuggestionsArrayList.get(posTag);
		switch (v.getId()) {
		case R.id.textview_following:
			Log.e("textview_following", ":" + posTag);
			break;
		case R.id.button_follow:
			requestFollow(getHomeSuggestions.getShopId(), posTag);
			break;

		default:

			break;
		}

	}

	/**
	 * Uses the NetworkTask constructor that carries the row position, so onRequestCompletePosition
	 * knows which suggestion row the reply belongs to.
	 */
	private void requestFollow(final String shopID, final int position) {

		if (NetworkUtil.checkNetworkStatus(getActivity())) {

			String userId = LocalvocalPref.getInstance().getString(getActivity(), "USER_ID", "");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userID", userId));
			nameValuePairs.add(new BasicNameValuePair("shopID", shopID));
			boolean isShowLoader = true;
			NetworkTask networkTaskFollow = new NetworkTask(getActivity(), nameValuePairs, this,
					"API_ACTION_REQUEST_followShop", position, isShowLoader, "Please wait...", Constant.HTTP_NON_MULTIPART,
					"https://shops-backend.example/api/followShop", true);
			networkTaskFollow.execute();
			Log.e("nameValuePairs", ":" + nameValuePairs);

		}

		else {
			Alert.alert(getActivity(), "Alert", "No Internet Connection.", "", "Ok", null, null);
		}
	}

	@Override
	public void onRequestCompletePosition(String response, String action, int postion, ProgressDialog progressDialog) {

		if (response != null && action.equalsIgnoreCase("API_ACTION_REQUEST_followShop")) {
			Log.e("REQUEST_getPostsfollow", "Response from Server" + response);
			JSONObject jsonObject = null;

			try {
				jsonObject = new JSONObject(response);
				// On success the whole home payload is reloaded, so the followed shop's place in
				// the two lists comes from the server. On any other value that row's isFollowing
				// flag is reset to "0" and the list is redrawn.
				if (jsonObject.getString("success").equals("1")) {
					getHomeDetails(true);
				} else {
					getHomeSuggestionsArrayList.get(postion).setIsFollowing("0");
					suggestionSubscriberListAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				// A malformed JSON reply is printed and leaves the list unchanged.
				e.printStackTrace();
			}
		}
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayout_see_more_suggestions:
			getAllSuggestions();
			break;

		default:
			break;
		}

	}

	// Reload the home data when this page becomes visible while already resumed
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	    if (isVisibleToUser && isResumed()) {
	       // Calling onResume directly re-runs its visibility check, which now passes, so
	       // getHomeDetails fires each time the page is shown.
	       onResume();
	    }
		
	}

	@Override
	public void onResume() {
	    super.onResume();
	    Log.e("onResume","called"+localvocalApp.getIsLoadDashboard());
	    // A page that is not currently visible skips the request, so hidden pages do not load home
	    // data.
	    if(!this.getUserVisibleHint()) {
	        return;
	    } else {
	    	try {
	    		getHomeDetails(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
	    }
	}
	/**
	 * Hands the current suggestion list to SuggesstionsActivity under the extra name
	 * getHomeSuggestionsArrayList.
	 */
	private void getAllSuggestions(){
		Intent intent=new Intent();
		intent.setClass(getActivity(), SuggesstionsActivity.class);
		intent.putExtra("getHomeSuggestionsArrayList", getHomeSuggestionsArrayList);
		startActivity(intent);
	}
	
}
