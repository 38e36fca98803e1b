/*
 * Search screen with live suggestions and a hand-off to full results. onCreateOptionsMenu builds
 * an expanded SearchView whose listener drives two paths. Typing three or more characters calls
 * searchPartialItems, and its reply fills the list in onRequestComplete. Submitting, or tapping a
 * non-"plain" suggestion, calls searchItemsFull, which opens SearchDetailsActivity. The queryText
 * field carries the current query between the listener, the item click and both search methods.
 */
package com.app.localvocal.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.localvocal.R;
import com.app.localvocal.adapter.SearchAdapter;
import com.app.localvocal.app.LocalvocalApp;
import com.app.localvocal.bo.PartialSearch;
import com.app.localvocal.bo.PartialSearchResponse;
import com.app.localvocal.network.NetworkTask;
import com.app.localvocal.parser.PartialSearchParser;
import com.app.localvocal.pref.LocalvocalPref;
import com.app.localvocal.ui.alert.Alert;
import com.app.localvocal.util.Constant;
import com.app.localvocal.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchActivity extends BaseActivity implements NetworkTask.RequestCompleteListener, AdapterView.OnItemClickListener {
    ListView listView_search;
    SearchView searchView;
    /**
     * Current query shared by both search paths; starts empty.
     */
    String queryText="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        setToolbar(true, ContextCompat.getDrawable(this, R.drawable.small_logo), true, "Search");
        listView_search=(ListView)findViewById(R.id.listView_search);
        listView_search.setOnItemClickListener(this);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the home group is shown; the action_search_fragment item then hosts the SearchView
        // built below.
        getMenuInflater().inflate(R.menu.menu_dashbord, menu);
        if (menu != null) {
            menu.setGroupVisible(R.id.dashboard_menu_home, true);
            menu.setGroupVisible(R.id.dashboard_search, false);

            MenuItem searchMenuItem = menu.findItem(R.id.action_search_fragment);

            // Built in code with the action bar's themed context, so it is styled like the
            // toolbar.
            searchView = new SearchView(
                    getSupportActionBar().getThemedContext());
            searchView.setQueryHint(getString(R.string.hint_search));

            // set searchview
            MenuItemCompat.setShowAsAction(searchMenuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
                    | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            MenuItemCompat.setActionView(searchMenuItem, searchView);
            // Expanded at once so the search field is open as soon as the menu appears.
            searchMenuItem.expandActionView();

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Any non-empty submitted text opens full results as a "plain" search.
                    if (query.length() >= 1) {
                        queryText = query;
                        searchItemsFull("plain");
                    }
                    // Returning false leaves the SearchView to its default handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    try {
                        // Shorter text sends nothing and the list keeps its last suggestions, e.g.
                        // "ca" is ignored while "caf" sends a request.
                        if (newText.length() >= 3) {
                            queryText = newText;
                            searchPartialItems();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;
                }
            });


            MenuItemCompat.setOnActionExpandListener(searchMenuItem,
                    new MenuItemCompat.OnActionExpandListener() {
                        @Override
                        public boolean onMenuItemActionExpand(MenuItem menuItem) {

                            return false;
                        }
                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                            // Collapsing the search view leaves the screen; returning true lets
                            // the collapse go ahead.
                            onBackPressed();
                            return true;
                        }
                    });
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_feed_share:
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen goes to the background; the 0,0 transition turns off
        // the switch animation.
        LocalvocalApp.getInstance().hideSoftKeyboard(this);
        overridePendingTransition(0, 0);
    }


    private void searchItemsFull(String type){

        if (NetworkUtil.checkNetworkStatus(this)) {
            // Keyboard hidden before the details screen opens.
            LocalvocalApp.getInstance().hideSoftKeyboard(this);
            Intent intent =new Intent();
            intent.setClass(this,SearchDetailsActivity.class);
            // SearchDetailsActivity reads these three extras: the trimmed title is its query,
            // TYPE_FULL_SEARCH makes it run the search, and type picks which result list it shows.
            intent.putExtra("search_title", queryText.trim());
            intent.putExtra("constant_type", Constant.TYPE_FULL_SEARCH);
            intent.putExtra("type", type);
            startActivity(intent);
        } else {
            Alert.alert(this, "Alert", "No Internet Connection.", "", "Ok", null, null);
        }
    }
    private void searchPartialItems(){
        if (NetworkUtil.checkNetworkStatus(this)) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Falls back to user id "1" when none is stored.
            nameValuePairs.add(new BasicNameValuePair("userID", LocalvocalPref.getInstance().getString(this, "USER_ID", "1")));
            nameValuePairs.add(new BasicNameValuePair("queryText", queryText.trim()));
            // The final false fills the slot that SearchDetailsActivity fills from its
            // isdialogvisible flag.
            NetworkTask networkTask = new NetworkTask(this, nameValuePairs, this, "API_ACTION_SEARCH_QUERY_PARTIAL",
                    "Please wait...", Constant.HTTP_NON_MULTIPART, "https://api.backend.example/api/partialSearch", false);
            networkTask.execute();
        } else {
            Alert.alert(this, "Alert", "No Internet Connection.", "", "Ok", null, null);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestComplete(String response, String action, ProgressDialog progressDialog) {
        Log.e("response", ":"+response);

        // Only partial-search replies are handled, and a null reply is skipped.
        if(action.equalsIgnoreCase("API_ACTION_SEARCH_QUERY_PARTIAL") && response!=null ){
            System.gc();
            try {
                PartialSearchResponse partialSearch = PartialSearchParser.parsePartialSearch(response);
                 // Kept in a field so onItemClick can index it by list position.
                 partialSearches = partialSearch.getPartialSearch();
                // The string list is only used to test for emptiness and for logging; the adapter
                // gets partialSearches itself.
                ArrayList<String> stringsArrayList= new ArrayList<>();
                for (PartialSearch partialSearchbo:partialSearches){

                    stringsArrayList.add(partialSearchbo.getString());
                }
                // An empty result leaves the previous adapter and its rows on screen.
                if (!stringsArrayList.isEmpty()) {
                    Log.v("ADPTER LIST", stringsArrayList.toString());
                    // Each reply builds a new adapter that replaces the previous list.
                    searchAdapter= new SearchAdapter(SearchActivity.this,R.layout.list_item_search_result,partialSearches);
                    listView_search.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();

                }else
                    Log.v("ADPTER LIST", "No VALUES");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // The dialog is dismissed for every callback, whatever the action.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    ArrayList<PartialSearch> partialSearches;
    SearchAdapter searchAdapter;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is taken from the adapter, which holds the partialSearches list.
        final PartialSearch selectedSearch= (PartialSearch) parent.getItemAtPosition(position);
        if(selectedSearch.getType().equals(getResources().getString(R.string.category_search_type)))
        queryText=partialSearches.get(position).getString();
        // Fills the box without submitting (false) and then makes queryText match the selection.
        searchView.setQuery(selectedSearch.getString(),false);
        queryText=selectedSearch.getString();
        Log.e("Jordan", "" + queryText);
        // A "plain" suggestion only fills the search box; any other type opens full results of
        // that type, e.g. "shop" opens a shop list.
        if(!selectedSearch.getType().equals("plain"))
        searchItemsFull(selectedSearch.getType());
    }


}
