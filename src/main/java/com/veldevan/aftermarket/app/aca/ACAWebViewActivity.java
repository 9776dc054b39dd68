package com.veldevan.aftermarket.app.aca;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity;
import com.veldevan.aftermarket.app.CustomTransitionFragmentActivity;
import com.veldevan.aftermarket.utils.ConfigurationHelper;

import timber.log.Timber;

/**
 * Display webpage or pdf on a view.
 * If any of the links require calling via phone, the call to action isn't performed automatically
 * by the webpage, so that it must be handled by opening a supported app (e.g. a dialler)
 */
public class ACAWebViewActivity extends CustomTransitionActionBarActivity {

    /**
     * The page passes this exact value to SetUUID to close the activity.
     */
    private static final String CLOSE_WEBVIEW_GUID = "GUID";
    /**
     * WebAppInterface is exposed to page scripts under this name. The javascript: URL in
     * onPageFinished must use the same name.
     */
    private static final String JAVASCRIPT_INTERFACE_NAME = "Android";

    private static final String KEY_TITLE        = "KEY_TITLE";
    private static final String KEY_URL          = "KEY_URL";
    private static final String KEY_ERROR_MSG = "KEY_ERROR_MSG";
    /**
     * Caps the loads counted by tryCounter. Once it reaches 10, onPageFinished accepts the current
     * page even if its URL differs from the last started one.
     */
    private static final int MAX_TRIES = 10;
    private WebView webView;

    private ProgressBar mProgressBar;
    private int tryCounter = 0;
    private String title;
    private String pageStartedUrl;
    private String initialUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aca_webview);

        Intent intent = getIntent();
        title = intent.getStringExtra(KEY_TITLE);
        setTitle(title);

        mProgressBar = (ProgressBar) findViewById(com.veldevan.heritage.R.id.progress);

        webView = (WebView) findViewById(R.id.webview);
        webView.addJavascriptInterface(new WebAppInterface(), JAVASCRIPT_INTERFACE_NAME);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // tel: links go to a dialler instead of being loaded, and returning true stops the
                // WebView from navigating. Returning false lets the WebView load every other URL
                // itself.
                if (url.startsWith("tel:")) {
                    //call obtained url in native app
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(ACAWebViewActivity.this, R.string.toast_call_failed, Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageStartedUrl = url;
                showProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finish for a URL other than the last started one is treated as incomplete and
                // loads that URL again. Each retry raises tryCounter toward MAX_TRIES.
                if ((url.equals(pageStartedUrl)) || (tryCounter >= MAX_TRIES)) { // load successful
                    //test if is loaded correctly
                    view.loadUrl("javascript:" + JAVASCRIPT_INTERFACE_NAME + ".SetUUID(' test\u0113jam visu')");
                    hideProgress();
                    // Resets the counter so the next navigation gets the full MAX_TRIES budget.
                    tryCounter = 0;
                } else { // try load once more
                    loadPage(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) {
                    return;
                }
                hideProgress();
                // A toast is shown only when the opener passed a message. The
                // CustomTransitionFragmentActivity overload of open never passes one.
                String msg = getIntent().getStringExtra(KEY_ERROR_MSG);
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(ACAWebViewActivity.this, msg, Toast.LENGTH_LONG).show();
                }
                tryCounter = 0;
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Timber.i("test message " + message);
                // Alerts are logged and confirmed without showing a dialog, so a page script
                // blocked on alert() continues.
                result.confirm();
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Geolocation is granted, and retained, only for an origin with the same scheme,
                // host and port as the first loaded URL. Every other origin is denied.
                if (isInitialPageOrigin(origin)) {
                    callback.invoke(origin, true, true);
                } else {
                    callback.invoke(origin, false, false);
                }
            }
        });

        String url = intent.getStringExtra(KEY_URL);
        // The URL extra must be non-null here. The check is case-sensitive, so ".PDF" is loaded
        // directly. Matching PDFs are wrapped in an embedded viewer URL because WebView does not
        // render PDF files itself.
        if (url.endsWith(".pdf")) { // display pdf file
            //open with GoogleDocs, because webview cannot open *.pdf file extension
            url = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);
        }
        // For PDFs this holds the wrapped URL, so the geolocation check compares origins against
        // the viewer host, not the PDF host.
        initialUrl = url;
        loadPage(url);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            // onStop ends the event under the same name. title is set once in onCreate, so the
            // names match.
            FlurryAgent.logEvent(title + " WebView", true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent(title + " WebView");
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes the activity; it does not step back through WebView history.
        close();
    }

    private void close() {
        finish();
        slideOutTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                close();
                return true;
        }
        return false;
    }

    /**
     * Open ACAWebViewActivity
     *
     * @param context Context of originating Activity, used to launch new intent
     * @param title Title of this Activity
     * @param url URL to load
     * @param errorMsg Error msg to show in case of loading the url failure
     */
    public static void open(CustomTransitionActionBarActivity context, String title, String url, String errorMsg) {
        Intent intent = new Intent(context, ACAWebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_ERROR_MSG, errorMsg);
        context.startActivityWithAnimation(intent);
    }

    /**
     * Open ACAWebViewActivity
     *
     * @param context Context of originating Activity, used to launch new intent
     * @param title Title of this Activity
     * @param url URL to load
     */
    public static void open(CustomTransitionActionBarActivity context, String title, String url) {
        open(context, title, url, null);
    }

    /**
     * Open ACAWebViewActivity
     *
     * @param context Context of originating Activity, used to launch new intent
     * @param title Title of this Activity
     * @param url URL to load
     */
    public static void open(CustomTransitionFragmentActivity context, String title, String url) {
        Intent intent = new Intent(context, ACAWebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivityWithAnimation(intent);
    }

    public class WebAppInterface {
        /**
         * Called from the page's JavaScript; closes the activity when the close GUID is received.
         *
         * @param guid value sent by the page
         */
        @JavascriptInterface
        public void SetUUID(String guid) {
            Timber.i("guid received: " + guid);
            // Only an exact match closes the activity; the check call from onPageFinished does
            // not.
            if (guid.equals(CLOSE_WEBVIEW_GUID)) {
                close();
            }
        }
    }

    private void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Every load counts toward MAX_TRIES, including the first one from onCreate.
     */
    private void loadPage(String url){
        webView.loadUrl(url);
        tryCounter++;
    }

    private boolean isInitialPageOrigin(String origin) {
        if (origin == null || initialUrl == null) {
            return false;
        }
        Uri originUri = Uri.parse(origin);
        Uri pageUri = Uri.parse(initialUrl);
        return originUri.getScheme() != null
                && originUri.getScheme().equalsIgnoreCase(pageUri.getScheme())
                && originUri.getHost() != null
                && originUri.getHost().equalsIgnoreCase(pageUri.getHost())
                && originUri.getPort() == pageUri.getPort();
    }

}
