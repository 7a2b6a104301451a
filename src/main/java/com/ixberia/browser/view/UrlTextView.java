package com.ixberia.browser.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The URL bar of a tab: holds the page's URL and title and shows the title, or the URL while the
 * page has no title.
 */
public class UrlTextView extends TextView {

    private String url = "";
    private String pageTitle = "";

    public UrlTextView(Context context) {
        super(context);
    }

    public UrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only stores the values; the shown text changes when updateDisplay is called.
     */
    public void setUrlAndTitle(String url, String title) {
        // Nulls become empty strings, so updateDisplay falls back to the URL rather than showing
        // nothing.
        this.url = url == null ? "" : url;
        this.pageTitle = title == null ? "" : title;
    }

    public void updateDisplay() {
        setText(TextUtils.isEmpty(pageTitle) ? url : pageTitle);
    }
}
