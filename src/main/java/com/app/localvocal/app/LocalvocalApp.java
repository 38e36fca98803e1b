/*
 * Application subclass that serves as a process-wide holder of shared state and UI helpers.
 * onCreate stores the instance returned by getInstance and loads two Source Sans Pro fonts from
 * assets, which the typeface helpers then apply to single views or whole view trees. It also
 * validates form inputs by showing errors on their layouts, builds a static map image URL and
 * works out the days of a month. Screens share login strings, a filter flag with its JSON and a
 * static dashboard flag through it.
 */
package com.app.localvocal.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * <Pre> Local Vocal Application
 * This class contains all application relative information.
 * All common features and application related changes 
 */
public class LocalvocalApp extends Application{

	/**
	 * Set only in onCreate, so getInstance returns null until the framework has created the
	 * application.
	 */
	private static LocalvocalApp mInstance;
	/**
	 * Loaded once in onCreate and reused by every regular-font helper; null before onCreate runs.
	 */
	private Typeface sansRegularTypeFace;
	private Typeface sansBoldTypeFace;
	public static final String TAG = LocalvocalApp.class.getSimpleName();
	/**
	 * Session values for the signed-in user, held in memory only: empty by default and lost when
	 * the process ends.
	 */
	public String Login_name="";
	public String Login_handle="";
	public String Login_number="";

	public boolean isFromFilter=false;
	private static Integer getTabPosition=0;
	/**
	 * One shared SimpleDateFormat; it keeps mutable state, so two threads must not format with it
	 * at the same time.
	 */
	public  SimpleDateFormat dateFormatAMPM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Static, so its value is the same for every caller in the process, whichever instance they
	 * hold.
	 */
	private static Boolean isLoadDashboard=false;
	public static Boolean getIsLoadDashboard() {
		return isLoadDashboard;
	}
	public static void setIsLoadDashboard(Boolean isLoadDashboard) {
		LocalvocalApp.isLoadDashboard = isLoadDashboard;
	}
	JSONObject filterJson;
	
	

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	public boolean isFromFilter() {
		return isFromFilter;
	}
	public void setFromFilter(boolean isFromFilter) {
		this.isFromFilter = isFromFilter;
	}

	public JSONObject getFilterJson() {
		return filterJson;
	}
	public void setFilterJson(JSONObject filterJson) {
		this.filterJson = filterJson;
	}


	/**
	 * The lock covers only this read; the field itself is written in onCreate.
	 */
	public  synchronized static LocalvocalApp getInstance(){
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		// The application's onCreate runs before any activity starts, so screens calling the font
		// helpers find both fonts loaded.
		sansRegularTypeFace = Typeface.createFromAsset(getAssets(), "SourceSansPro-Regular.ttf");
		sansBoldTypeFace = Typeface.createFromAsset(getAssets(), "SourceSansPro-Bold.ttf");
	}

	public void changeTypeFaceRoboto(ViewGroup myLayout){
		applyTypeface(myLayout, getTypefaceRobotoCondensed());
	}
	public void changeTypeFaceLato(ViewGroup myLayout){
		applyTypeface(myLayout, getTypefaceRegular());
	}

	/**Get Parent view*/
	public ViewGroup getParentView(View v){
		ViewGroup vg = null;

		if(v != null){
			// Assumes the root is a ViewGroup, as an activity window's root is; any other root
			// throws ClassCastException.
			vg = (ViewGroup)v.getRootView();
		}

		return vg;
	}

	public void changeTypeFaceLatoRegular(ViewGroup myLayout){
		applyTypeface(myLayout, getTypefaceRegular());
	}
	public void changeTypeFaceLatoBold(ViewGroup myLayout){
		applyTypeface(myLayout, getTypefaceBold());
	}
	/**
	 * The argument's static type is View, so this calls the single-view overload, which styles
	 * only a TextView and never walks children.
	 */
	public void changeTypeFacePlayFairItelic(View myLayout){
		applyTypeface(myLayout, getTypefaceRobotoCondensed());
	}

	/**
	 * Walks depth-first and gives every TextView the regular font. Each recursive call has its own
	 * try, so an exception inside one branch stops only that branch and its siblings carry on.
	 */
	public void overrideFonts(final Context context, final View v) {
		try {
			if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideFonts(context, child);
				}
			} else if (v instanceof TextView ) {
				((TextView) v).setTypeface(sansRegularTypeFace);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Typeface getTypefaceRobotoCondensed(){
		// Creates a new Typeface from the asset on every call instead of caching one.
		return Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
	}

	public Typeface getTypefaceRegular(){
		return sansRegularTypeFace;
	}	 

	public Typeface getTypefaceBold(){
		return sansBoldTypeFace;
	}

	/**
	 * Recurses through nested ViewGroups and styles only non-group children; the group passed in
	 * never gets a typeface itself.
	 */
	public void applyTypeface(ViewGroup v, Typeface typeface) {

		if(v != null){
			int vgCount = v.getChildCount();

			for (int i = 0; i < vgCount; i++) {
				if(v.getChildAt(i) != null){
					if (v.getChildAt(i) instanceof ViewGroup ) {
						applyTypeface((ViewGroup) v.getChildAt(i), typeface);
					} else {
						View view = v.getChildAt(i);

						if(view instanceof TextView){
							((TextView)view).setTypeface(typeface);
						}else if(view instanceof EditText){
							((EditText)view).setTypeface(typeface);
						}else if(view instanceof Button){
							((Button)view).setTypeface(typeface);
						}
					}
				}
			}
		}
	}

	/**
	 * Chosen when the argument's declared type is View. It styles that view alone, even if the
	 * view is a ViewGroup.
	 */
	public void applyTypeface(View v, Typeface typeface){

		if(v != null){
			if(v instanceof TextView){
				((TextView)v).setTypeface(typeface);
			}
		}

	}



	public void applyTypefaceRegular(View v){

		if(v != null){
			if(v instanceof TextView){
				((TextView)v).setTypeface(sansRegularTypeFace);
			}
		}

	}



	public void applyTypefaceBold(View v){
		if(v != null){
			if(v instanceof TextView){
				((TextView)v).setTypeface(sansBoldTypeFace);
			}
		}
	}
	public void applyTypefaceBoldToButtn(View v){
		if(v != null){
			if(v instanceof Button){
				((Button)v).setTypeface(sansBoldTypeFace);
			}
		}
	}
	public void applyTypefaceLatoBold(View v){
		if(v != null){
			if(v instanceof TextView){
				((TextView)v).setTypeface(sansBoldTypeFace);
			}
		}
	}

	public void applyTypefaceLato(View v){
		if(v != null){
			if(v instanceof TextView){
				((TextView)v).setTypeface(sansRegularTypeFace);
			}
		}
	}



	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only a request; the runtime may ignore it.
		System.gc();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	/**
	 * get Static map URL
	 * @param latValue
	 * @param longValue
	 * @param zoomLevel
	 * @param wid
	 * @param hght
	 * @return the static map image URL
	 */
	public String getSttaicMapUrl(String latValue,String longValue, int zoomLevel,int wid,int hght)
	{

		// Inputs are joined in unencoded. For example, lat "12.9", long "77.6", zoom 15 and
		// 300x200 give center=12.9,77.6&zoom=15&size=300x200, plus a red "C" marker at the same
		// point (%7C is the encoded separator).
		String url="https://maps.googleapis.com/maps/api/staticmap?center="+latValue+","+longValue+"&zoom="+zoomLevel+"&size="+wid+"x"+hght+"&maptype=roadmap&markers=color:red%7Clabel:C%7C"+latValue+","+longValue;
		return url;
	}
	/**
	 * Fails on blank text, then on length under 10, with the same message for both: "98765" fails,
	 * "9876543210" passes. A failure also focuses the layout and raises the keyboard.
	 */
	public boolean validateContact(Activity activity, EditText editText,TextInputLayout inputLayoutMob,String Error) {
		boolean isValid=false;
		if (editText.getText().toString().trim().isEmpty()) {
			inputLayoutMob.setError(Error);
			requestFocus(activity,inputLayoutMob);
		} else if(editText.getText().toString().length()<10) {
			inputLayoutMob.setError(Error);
			requestFocus(activity,inputLayoutMob);
		}  else {
			// Turning errors off clears the message and the space reserved for it.
			inputLayoutMob.setErrorEnabled(false);
			isValid=true;
		}
		return isValid;
	}
	public boolean validateEditText(Activity activity, EditText editText,TextInputLayout inputLayoutMob,String Error) {
		boolean isValid=false;
		if (editText.getText().toString().trim().isEmpty()) {
			inputLayoutMob.setError(Error);
			requestFocus(activity,inputLayoutMob);
		}  else {
			inputLayoutMob.setErrorEnabled(false);
			isValid=true;
		}
		return isValid;
	}
	/**
	 * Invalid when the selected item's text equals the placeholder errorDefault; setError(null)
	 * clears an earlier error.
	 */
	public boolean validateSpinner(Activity activity, MaterialSpinner editText , String errorDefault, String errorShow) {
		boolean isValid=false;
		if (editText.getSelectedItem().toString().equals(errorDefault)) {
			editText.setError(errorShow);
			requestFocus(activity,editText);
		}  else {
			editText.setError(null);
			isValid=true;
		}
		return isValid;
	}

	public int getDaysInMonthInPresentYear(int monthNumber){
		int days=0;
		// Months are zero-based as in Calendar (0 January, 11 December); any other value returns
		// 0.
		if (monthNumber>=0 && monthNumber<12) {
			try {
				Calendar cal = Calendar.getInstance(); 
				// Day 1 keeps today's day number from spilling into the next month: with month 1
				// in a leap year this yields 29.
				cal.set(cal.get(Calendar.YEAR), monthNumber, 1);
				days=cal.getActualMaximum(Calendar.DATE);

			} catch (Exception e) {
				if (e!=null) {
					e.printStackTrace();
				}
			}
		}

		return days;
	}

	/* Returns a Date for every day of the given month in the present year. */
	public ArrayList<Date> getNumberOfDaysInMonth(int month) {
		// Get number of days in a month
		ArrayList<Date> bookingSlotDays =new ArrayList<Date>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());

		int year = calendar.get(Calendar.YEAR);
		// Day 1 first, so that today's day number cannot roll the date into the following month.
		calendar.set(Calendar.DATE, 1);
		// Set the month
		calendar.set(Calendar.MONTH, month);

		// For example, month 1 in a non-leap year gives 28, so the list holds 28 Dates.
		int noOfDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		for(int i=1; i<=noOfDays; i++) 
		{
			// Only the day changes, so every Date keeps the current time of day.
			calendar.set(Calendar.DATE,i);
			bookingSlotDays.add(calendar.getTime());
		}
		return bookingSlotDays;
	}



	/**
	 * Forcefully hide key board function
	 * @param activity
	 */
	public void hideSoftKeyboard(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity.
					getSystemService(Activity.INPUT_METHOD_SERVICE);
			// With no focused view, getCurrentFocus is null; the NullPointerException is caught,
			// ignored, and the keyboard stays open.
			imm.hideSoftInputFromWindow(
					activity.getCurrentFocus().getWindowToken(), 0);


		} catch (Exception e) {

		}
	}
	private void requestFocus(Activity activity, View view) {
		// The keyboard is forced visible only when the view actually took focus.
		if (view.requestFocus()) {
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	public String getLogin_name() {
		return Login_name;
	}
	public void setLogin_name(String login_name) {
		Login_name=login_name;
	}
	public String getLogin_number() {
		return Login_number;
	}
	public void setLogin_number(String login_number) {
		Login_number = login_number;
	}
	public String getLogin_handle() {
		return Login_handle;
	}
	public void setLogin_handle(String login_handle) {
		Login_handle = login_handle;
	}

}
