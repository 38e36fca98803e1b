/*
 * Shows a feedback web form inside the app, with a logo toolbar and a back arrow. onCreate enables
 * JavaScript, clears history and cache, installs MenuWebViewClient and loads a fixed form address.
 * The client swaps between a loading spinner and the web view as pages start and finish, keeps
 * every link inside this web view, and cancels loads that hit certificate errors.
 */
package com.app.localvocal.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.app.localvocal.R;

public class FeedbackActivity extends BaseActivity {
    private WebView webview;
    private ProgressBar progressBar_loading_indicator_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        setToolbar(true,ContextCompat.getDrawable(this,R.drawable.small_logo),true, getResources().getString(R.string.action_feedback));
        webview = (WebView) findViewById(R.id.webview);
        progressBar_loading_indicator_menu = (ProgressBar) findViewById(R.id.progressBar_loading_indicator_menu);
        webview.getSettings().setJavaScriptEnabled(true);
        // History and cache are cleared before the first load, so each visit fetches the form
        // fresh rather than from cache.
        webview.clearHistory();
        webview.clearCache(true);
        webview.setWebViewClient(new MenuWebViewClient());
        webview.loadUrl("http://goo.gl/forms/LtyQMp4E7G");
    }
    public class MenuWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start hides the web view behind the spinner, and onPageFinished reverses
            // this.
            progressBar_loading_indicator_menu.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            handler.cancel(); // Refuse pages with invalid SSL certificates
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this activity
            // instead of handing links to a browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The swap back depends on the bar being indeterminate. With a determinate bar, the
            // web view would stay hidden after the page loads.
            if (progressBar_loading_indicator_menu.isIndeterminate()) {
                progressBar_loading_indicator_menu.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean itemReturnValue=true;
        // Only the Up arrow is handled here, by going back; other items go to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                itemReturnValue = super.onOptionsItemSelected(item);
                break;
        }
        return itemReturnValue;
    }
}
