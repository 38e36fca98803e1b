/*
 * Supplies the dashboard pager with a fixed count of two pages. Position 0 creates a HomeFragment
 * and any other position creates a FeedFragment.
 */
package com.app.localvocal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.localvocal.fragment.FeedFragment;
import com.app.localvocal.fragment.HomeFragment;

/**
 * The dashboard's two pages: the home page with the shops, then the feed.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment; FragmentPagerAdapter calls getItem only for pages it
        // does not already hold.
        return position == 0 ? new HomeFragment() : new FeedFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
