/*
 * Activity that shows one web page in a WebView, with a back button, an optional share button and
 * a title. start puts the url, title and share flag into the Intent. onCreate binds the views and
 * configures the WebView, then initData reads those extras, fills the title bar and loads the URL.
 * The back key and back button both step back through the WebView history before finishing, and
 * onDestroy tears the WebView down.
 */
package com.ixberia.browser.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserLauncher;
import com.ixberia.browser.core.BrowserUtils;
import com.zenvalix.utils.StringUtils;

public class Web extends Activity implements View.OnClickListener {

    /**
     * These defaults are overwritten in initData by the intent extras, which are null when an
     * extra is absent.
     */
    private String mUrl = "";
    private String mTitle = "";
    private boolean mIsShare = false;

    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.img_back)
    ImageView mBackImg;
    @Bind(R.id.img_share)
    ImageView mShareImg;
    @Bind(R.id.txt_title)
    TextView mTitleTxt;

    /**
     * The extra keys here must match the ones initData reads back.
     */
    public static void start(Context context, String url, String title, boolean isShare) {
        Intent intent = new Intent(context, Web.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("is_share", isShare);
        context.startActivity(intent);
    }

    @TargetApi(19)
    private void setTranslucentStatus() {
        // This runs before setContentView so the content is laid out below the translucent status
        // bar.
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    private void initData() {
        try {
            mUrl = getIntent().getStringExtra("url");
            mTitle = getIntent().getStringExtra("title");
            mIsShare = getIntent().getBooleanExtra("is_share", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing title falls back to the app name.
        if (mTitle != null) {
            mTitleTxt.setText(mTitle);
        } else {
            mTitleTxt.setText(getString(R.string.app_name));
        }

        // The share button is only shown when the caller asked for it.
        if (mIsShare) {
            mShareImg.setVisibility(View.VISIBLE);
        } else {
            mShareImg.setVisibility(View.GONE);
        }

        // Loading must wait until the views are bound and the WebView settings are applied in
        // onCreate.
        loadUrl();
    }

    private void loadUrl() {
        mWebView.loadUrl(mUrl);
    }

    /**
     * Shares the page currently on screen, reading its title and URL from the WebView rather than
     * the URL the activity was started with.
     */
    private void share() {
        if (mWebView == null) {
            return;
        }
        String title = mWebView.getTitle();
        String url = mWebView.getUrl();
        String content = "";
        if (StringUtils.isEmpty(content)) {
            content = getString(R.string.label_browsing) + title;
        }
        // Nothing is shared while the page has no title or URL yet.
        if (StringUtils.isEmpty(title) || StringUtils.isEmpty(url) || StringUtils.isEmpty("web")) {

        } else {
            BrowserLauncher.share(this, true, null, mWebView,
                    BrowserUtils.buildSiteInfo(title, url, content, ""));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            goBackOrFinish();
        } else if (view.getId() == R.id.img_share) {
            share();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTranslucentStatus();

        setContentView(R.layout.activity_web_layout);

        ButterKnife.bind(this);

        WebSettings settings = mWebView.getSettings();
        // setMixedContentMode only exists from API 21, so older devices keep their default
        // behaviour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mBackImg.setOnClickListener(this);
        mShareImg.setOnClickListener(this);
        // initData runs last because it loads the URL into the WebView configured above.
        initData();
    }

    @Override
    protected void onDestroy() {
        // The field is nulled afterwards, and goBackOrFinish and share both check for null.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The code is read from the event, not the keyCode parameter. Back is consumed here, so
        // the default finish does not run.
        switch (event.getKeyCode()) {

            case KeyEvent.KEYCODE_BACK:
                goBackOrFinish();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onPause() {


        super.onPause();
    }

    @Override
    protected void onResume() {


        super.onResume();
    }

    /**
     * Example: after the user follows one link, the first back returns to the start page and the
     * second closes the activity.
     */
    private void goBackOrFinish() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
