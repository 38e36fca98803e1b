/*
 * Runs the user's home screen: a tab strip bound to a view pager whose pages come from
 * HomePagerAdapter, plus an options menu that opens the search, contact and feedback screens.
 * onCreate inflates the layout and sets a logo-only toolbar. initView then wires the pager and
 * tabs, setupTabIcons gives the tabs their starting icons, and a tab listener swaps each tab's
 * icon between selected and unselected drawables as the selection moves. Fonts are overridden
 * across the content view last, after the tabs have been created.
 */
package com.app.localvocal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.app.localvocal.R;
import com.app.localvocal.adapter.HomePagerAdapter;
import com.app.localvocal.app.LocalvocalApp;

public class DashboardUserActivity extends BaseActivity {
    ViewPager pager_home;
    TabLayout tabHost_home;

    /**
     * Starting icons by tab position. Index 0 is the shop page and index 1 the feed page. These
     * match the first state the listener below expects: tab 0 selected (shop) and tab 1 unselected
     * (feed).
     */
    private static final int[] TAB_ICONS = new int[] {
            R.drawable.shop,
            R.drawable.feed
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_user);
        setToolbar(false,ContextCompat.getDrawable(this,R.drawable.small_logo),false,"");
        initView(savedInstanceState);
        LocalvocalApp.getInstance().overrideFonts(this, findViewById(android.R.id.content));
    }

    /**
     * Builds a 240 ms slide that moves a view from one full parent width to the right (x offset
     * +1.0) to its resting place, speeding up as it goes.
     */
    public Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        inFromRight.setDuration(240);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Slides from one full parent width to the left (x offset -1.0) to its resting place, with the
     * same 240 ms accelerating timing as inFromRightAnimation.
     */
    public Animation outToRightAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        outtoLeft.setDuration(240);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }



    private void initView(Bundle savedInstanceState) {
        Log.e("Dashboard","onCreate========================initView");

        tabHost_home= (TabLayout)findViewById(R.id.tabhost_home);
        pager_home= (ViewPager)findViewById(R.id.pager_home);

        // The adapter is set before setupWithViewPager so the tab layout can create one tab per
        // adapter page. setupTabIcons relies on those tabs already existing.
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        pager_home.setAdapter(adapter);
        tabHost_home.setupWithViewPager(pager_home);
        tabHost_home.setTabGravity(TabLayout.GRAVITY_FILL);

        setupTabIcons();

        // Keeps the icons in step with the selection. Tab 0 shows shop when selected and shop_blue
        // when not; tab 1 shows feed_white when selected and feed when not. Tabs at any other
        // position keep whatever icon they already have.
        tabHost_home.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab also moves the pager to that tab's page.
                pager_home.setCurrentItem(tab.getPosition());

                switch (tab.getPosition()){
                    case 0:
                        tab.setIcon(ContextCompat.getDrawable(DashboardUserActivity.this,R.drawable.shop));
                        break;
                    case 1:
                        tab.setIcon(ContextCompat.getDrawable(DashboardUserActivity.this,R.drawable.feed_white));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                switch (tab.getPosition()){
                    case 0:
                        tab.setIcon(ContextCompat.getDrawable(DashboardUserActivity.this,R.drawable.shop_blue));
                        break;
                    case 1:
                        tab.setIcon(ContextCompat.getDrawable(DashboardUserActivity.this,R.drawable.feed));
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
    private void setupTabIcons() {

        // getTabAt returns null for a position that has no tab. If the adapter yields fewer than
        // two pages, the resulting exception is caught and only printed, and the later tabs get no
        // icon.
        try{
            tabHost_home.getTabAt(0).setIcon(TAB_ICONS[0]);
            tabHost_home.getTabAt(1).setIcon(TAB_ICONS[1]);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dashbord, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean itemReturnValue=true;
        // Each menu item handled here opens its screen and reports true. Any other item falls
        // through to the superclass result.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_search:
                Intent intentsearch=new Intent();
                // Each screen is started with an explicit class intent built from the application
                // context.
                intentsearch.setClass(getApplicationContext(),SearchActivity.class);
                startActivity(intentsearch);

                break;

            case R.id.action_contact_us:
                Intent intentContactUs=new Intent();
                intentContactUs.setClass(getApplicationContext(),ContactUsActivity.class);
                startActivity(intentContactUs);

                break;

            case R.id.action_feedback:
                Intent intentFeedback=new Intent();
                intentFeedback.setClass(getApplicationContext(),FeedbackActivity.class);
                startActivity(intentFeedback);

                break;

            default:
                itemReturnValue = super.onOptionsItemSelected(item);
                break;
        }
        return itemReturnValue;
    }
}
