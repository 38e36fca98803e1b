/*
 * Gives fragments shared helpers and keeps a saved latitude/longitude current from a one-shot
 * location fix. onCreate loads lat and lng from preferences, falling back to the Constant
 * defaults. onActivityCreated builds a low-power LocationRequest and a GoogleApiClient that
 * reports back to this fragment. Once the client connects, onConnected starts updates, and the
 * first non-null location stops them and saves lat/lng back to preferences. onPause stops updates
 * and onStop disconnects, so subclasses building requests from lat and lng get the last saved or
 * freshly read position.
 */
package com.app.localvocal.fragment;

import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.pref.LocalvocalPref;
import com.app.localvocal.util.Constant;
import com.app.localvocal.util.Utility;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.greysonparrelli.permiso.Permiso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public abstract class BaseFragment extends Fragment  implements LocationListener,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	protected OnFragmentClickListener listener;
	public String	path;
	LocalvocalApp localvocalApp;
	LocalvocalPref localvocalPref;
	boolean isLocationEnabled;
	/**
	 * Defaults only until onCreate loads the saved coordinates; onLocationChanged later overwrites
	 * them with a real fix.
	 */
	double lat = Constant.LATTITUDE;
	double lng = Constant.LONGITUDE;
	/**
	 * Kept so each new toast can cancel the one still showing instead of queuing behind it.
	 */
	private Toast toast;

	/**
	 * Interface for on activity click listener.
	 *
	 */

	public interface OnFragmentClickListener {
		public void onFragmentClick(BaseFragment fragment, String tag,
									boolean isBackStack);

		public void onFragmentClick(int position, String tag,
									boolean isBackStack);
	}

	/**
	 * Updates are asked for every 2000 ms, and FASTEST_INTERVAL caps delivery at one per 1000 ms.
	 */
	public static final long INTERVAL = 1000 * 2; // 2 sec
	public static final long FASTEST_INTERVAL = 1000; // 1 sec
	public Location mCurrentLocation;
	public Location mInitialLocation;
	public LocationRequest mLocationRequest;
	public GoogleApiClient mGoogleApiClient;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		localvocalApp=(LocalvocalApp) getActivity().getApplicationContext();
		localvocalPref= LocalvocalPref.getInstance();
		isLocationEnabled=Utility.isLocationEnabled(getActivity());
		// Restores the coordinates last saved by onLocationChanged, so requests made before a new
		// fix still carry the last known position.
		lng=LocalvocalPref.getInstance().getDouble(getActivity(),"lng",Constant.LONGITUDE);
		lat=LocalvocalPref.getInstance().getDouble(getActivity(),"lat",Constant.LATTITUDE);
		// App-private files directory with a trailing slash, so callers can append a bare file
		// name.
		path=getActivity().getFilesDir()+"/" ;


		// Permiso needs the current activity set before checkPermissions can request anything.
		Permiso.getInstance().setActivity(getActivity());

	}

	protected void showToast(String msg) {
		if (getActivity() != null) {
			if (toast != null) {
				toast.cancel();
			}

			toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);

			toast.show();
		}
	}

	/**
	 * Visible rows are the ListView's own child at the offset from the first visible position; any
	 * other position gets a new view built by the adapter that is not one of the list's children.
	 * Example: first visible 10 with 5 children covers 10..14, so pos 12 returns child 2 and pos
	 * 20 returns a newly built view.
	 */
	public View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition
				+ listView.getChildCount() - 1;

		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	protected void showToastLong(String msg) {
		if (getActivity() != null) {
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
			toast.show();
		}

	}

	/**
	 * setOnFragmentClickListener method for set click event & and identify
	 * which user click.
	 */
	public void setOnFragmentClickListener(OnFragmentClickListener listener) {
		this.listener = listener;
	}

	
	protected void finishActivity(){
		if (getActivity() != null) {
			getActivity().finish();

		}
	}

	/**
	 * Copies only when external storage is mounted; otherwise it shows a toast and nothing is
	 * copied. An existing dst is deleted first. Failure to open either stream is thrown, while
	 * errors during the transfer are printed and the channels are still closed.
	 */
	public  void copyFile(File src, File dst) throws IOException
	{

		boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if(isSDPresent){
			if(dst.exists())
				dst.delete();

			FileChannel inChannel = new FileInputStream(src).getChannel();
			FileChannel outChannel;
			try {
				outChannel = new FileOutputStream(dst).getChannel();
			} catch (IOException e) {
				// Closes the already opened input channel before rethrowing, so it is not left
				// open when the output cannot be opened.
				inChannel.close();
				throw e;
			}
			try
			{
				inChannel.transferTo(0, inChannel.size(), outChannel);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally
			{
				if (inChannel != null)
					inChannel.close();
				if (outChannel != null)
					outChannel.close();
			}
		}
		else{
			showToast("SD Card not present");
		}
	}

	
	// Location Updates

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{

		super.onActivityCreated(savedInstanceState);

		if (!isGooglePlayServicesAvailable()) {

		}
		// The request must exist before the client connects, because onConnected passes it to
		// startLocationUpdates.
		createLocationRequest();
		// Build Api Client
		mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			// Any exception here is ignored, so pausing is never interrupted by location cleanup.
			stopLocationUpdates();
		} catch (Exception e) {
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();

		Log.d("", "onStop fired ..............");
		// Disconnecting the client also ends its location updates until the next connect.
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}

		Log.d("", "isConnected ...............: " + mGoogleApiClient.isConnected());

	}

	public boolean isGooglePlayServicesAvailable()
	{

			return true;
	}

	@Override
	public void onConnected(Bundle bundle)
	{

		Log.d("", "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());

		startLocationUpdates();
	}

	public void startLocationUpdates()
	{

		try
		{
			// Passing this as the listener routes each fix to onLocationChanged; errors are
			// printed instead of thrown.
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
			Log.d("", "Location update started ..............: ");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();

		}
	}

	@Override
	public void onConnectionSuspended(int i)
	{

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult)
	{

		Log.d("", "Connection failed: " + connectionResult.toString());
	}

	@Override
	public void onLocationChanged(Location location)
	{

		Log.d("onLocationChanged:", "Firing onLocationChanged..............................................");
		mCurrentLocation = location;

		if (location != null)
		{
			// Updates stop at the first non-null fix, so each start yields a single reading.
			stopLocationUpdates();

			lat = mCurrentLocation.getLatitude();
			lng = mCurrentLocation.getLongitude();

			try
			{
				LocalvocalPref.getInstance().getDouble(getActivity(),"lat", Constant.LATTITUDE);
				LocalvocalPref.getInstance().getDouble(getActivity(),"lng", Constant.LONGITUDE);

				// Saved under the same keys onCreate reads, so the next fragment starts from this
				// fix.
				LocalvocalPref.getInstance().saveDouble(getActivity(),"lat", lat);
				LocalvocalPref.getInstance().saveDouble(getActivity(),"lng", lng);

			}
			catch (Exception e)
			{
				Log.e("BaseExit","Error");
				e.printStackTrace();
			}
		}
	}

	public void stopLocationUpdates()
	{

		// Removal runs only while connected.
		if (mGoogleApiClient.isConnected())
		{
			LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
			Log.d("", "Location update stopped .......................");
		}
	}

	public void createLocationRequest()
	{

		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(INTERVAL);
		mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
		// Low-power priority trades accuracy for battery.
		mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
	}

	// Location ends here

	public boolean checkPermissions()
	{

		// One-element array so the anonymous callback can set the flag that this method returns.
		final boolean[] isAllGranted = {false};

		Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {

			@Override
			public void onPermissionResult(Permiso.ResultSet resultSet)
			{

				int numGranted = 0;

				if (resultSet.areAllPermissionsGranted())
				{
					isAllGranted[0] = true;
				}
				else
				{
					if (resultSet.isPermissionGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
						numGranted++;
					}

					if (resultSet.isPermissionGranted(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
						numGranted++;
					}

					// A count of 2 means both fine and coarse location were granted.
					if (numGranted == 2)
					{
						isAllGranted[0] = true;
					}
					else if (!resultSet.isPermissionPermanentlyDenied(android.Manifest.permission.ACCESS_FINE_LOCATION)
							&& !resultSet.isPermissionPermanentlyDenied(android.Manifest.permission.ACCESS_COARSE_LOCATION))
					{
						// When the two location permissions are not both granted, the request is
						// made again, until both are granted or the user refuses them for good.
						checkPermissions();
					}
				}

			}

			@Override
			public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions)
			{
				// Continues the request without showing any rationale to the user.
				callback.onRationaleProvided();
			}

		}, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);

		return isAllGranted[0];
	}
}
