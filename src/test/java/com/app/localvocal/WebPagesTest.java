/*
 * Opens FeedbackActivity and ContactUsActivity and checks each page's title and the URL its
 * WebView was asked to load. assertShows reads that URL from Robolectric's WebView shadow, which
 * records the requested URL.
 */
package com.app.localvocal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.localvocal.activity.ContactUsActivity;
import com.app.localvocal.activity.FeedbackActivity;
import com.app.localvocal.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebPagesTest extends AppTestSupport {

    private static void assertShows(Activity page, String title, String url) {
        assertEquals(title, ((TextView) page.findViewById(R.id.textView_custom_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void feedbackAndContactUsShowTheirPages() {
        assertShows(Robolectric.buildActivity(FeedbackActivity.class).setup().get(), "Feedback", "http://goo.gl/forms/LtyQMp4E7G");
        assertShows(Robolectric.buildActivity(ContactUsActivity.class).setup().get(), "Contact us", Constant.contactUsUrl);
    }
}
