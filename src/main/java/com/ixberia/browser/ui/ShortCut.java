package com.ixberia.browser.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Target of the home-screen shortcuts that AddBookmarkPresenter creates (action
 * "com.ixberia.browser.ui.SHORTCUT" with the page in extra "url", or ACTION_VIEW). It hands the
 * page to MainActivity as a VIEW link and closes.
 */
public class ShortCut extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // An empty or missing extra falls back to the intent's data, as ACTION_VIEW shortcuts
        // carry it.
        if (TextUtils.isEmpty(url)) {
            url = intent.getDataString();
        }
        Intent main = new Intent(this, MainActivity.class);
        // With neither, MainActivity comes up without a link.
        if (!TextUtils.isEmpty(url)) {
            main.setAction(Intent.ACTION_VIEW);
            main.setData(Uri.parse(url));
        }
        // Together these reuse a running MainActivity, which then gets the link through
        // onNewIntent instead of a new instance starting.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(main);
        finish();
    }
}
