/*
 * Shows one shop's location from the launching Intent's extras. The shop name becomes the toolbar
 * title, the address goes into a text view, and the coordinates build a static map URL that
 * Picasso loads into the map image. The toolbar's Up arrow acts as Back.
 */
package com.app.localvocal.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.localvocal.R;
import com.app.localvocal.util.Constant;
import com.squareup.picasso.Picasso;

/**
 * Shows where a shop is: its name, its address and a static map centred on its coordinates.
 */
public class MapViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        // If the Intent lacks a coordinate, getDoubleExtra returns the Constant default for it.
        double latitude = getIntent().getDoubleExtra(Constant.Latitude, Constant.LATTITUDE);
        double longitude = getIntent().getDoubleExtra(Constant.Longitude, Constant.LONGITUDE);
        setToolbar(true, ContextCompat.getDrawable(this, R.drawable.small_logo), true, getIntent().getStringExtra(Constant.shopName));
        ((TextView) findViewById(R.id.textView_address)).setText(getIntent().getStringExtra(Constant.shopAddress));

        // The coordinates become strings by concatenation, so 12.5 is passed as "12.5"; the three
        // numbers are passed to getSttaicMapUrl as they are.
        String url = localvocalApp.getSttaicMapUrl("" + latitude, "" + longitude, 15, 600, 300);
        // The same placeholder is shown while the image loads and when it fails.
        Picasso.with(this).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                .into((ImageView) findViewById(R.id.imageView_map));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow that setToolbar(true, ...) enables; it is handled as a
        // back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
