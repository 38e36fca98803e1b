package com.app.localvocal.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.webkit.WebView;

import com.app.localvocal.R;
import com.app.localvocal.util.Constant;

/**
 * The feedback screen's web page view, showing the contact page under its own title.
 */
public class ContactUsActivity extends FeedbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar(true, ContextCompat.getDrawable(this, R.drawable.small_logo), true, getString(R.string.action_contact_us));
        ((WebView) findViewById(R.id.webview)).loadUrl(Constant.contactUsUrl);
    }
}
