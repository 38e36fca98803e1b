package com.app.localvocal.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.localvocal.R;
import com.app.localvocal.app.LocalvocalApp;

/**
 * Base of the screens with a toolbar. The toolbar's logo and title views are bound as soon as the
 * content view is set.
 */
public class BaseActivity extends AppCompatActivity {
    LocalvocalApp localvocalApp;
    ImageView circleImageView;
    TextView textView_custom_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localvocalApp = LocalvocalApp.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        circleImageView = (ImageView) findViewById(R.id.image_logo_custom);
        textView_custom_title = (TextView) findViewById(R.id.textView_custom_title);
    }

    /**
     * Makes the layout's toolbar the action bar, with the Up arrow when showBack, the given logo,
     * and the title when showTitle.
     */
    protected void setToolbar(boolean showBack, Drawable logo, boolean showTitle, String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        circleImageView.setImageDrawable(logo);
        textView_custom_title.setText(title);
        textView_custom_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }
}
