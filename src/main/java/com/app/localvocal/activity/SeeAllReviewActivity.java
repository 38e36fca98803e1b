/*
 * Shows the list of reviews handed over by the starting intent under the "reviews" extra, through
 * a ReviewListAdapter, beneath a toolbar with the small logo and the reviews title. The toolbar's
 * home button acts like back, and the screen turns off transition animations when it pauses.
 */
package com.app.localvocal.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.widget.ListView;

import com.app.localvocal.R;
import com.app.localvocal.adapter.ReviewListAdapter;
import com.app.localvocal.bo.Review;

import java.util.ArrayList;

public class SeeAllReviewActivity extends BaseActivity {

    ArrayList<Review> reviewArrayList;
    ListView listview_review;
    ReviewListAdapter listAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all_review);
        setToolbar(true, ContextCompat.getDrawable(this, R.drawable.small_logo), true, getString(R.string.text_reviews));
        if (getIntent().getExtras() != null) {
            // Without extras the list stays null and is passed to the adapter that way.
            reviewArrayList = getIntent().getParcelableArrayListExtra("reviews");
        }
        listview_review = (ListView) findViewById(R.id.listview_review);
        listAdapter = new ReviewListAdapter(this, reviewArrayList,false);
        listview_review.setAdapter(listAdapter);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        // Only the home item is handled here; every other menu item goes to the base class.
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
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Zero for both animation resources switches off the enter and exit animations of the
        // pending screen change.
        overridePendingTransition(0, 0);
    }

}
