/*
 * Holds a page's load progress, URL and title as mutable fields. The setters overwrite without
 * checks, and only the title can be read back.
 */
package com.garralia.webview.state;

public class PageState {
    private int progress;
    private String url;
    private String title;

    public void setProgress(int pg) {
        progress = pg;
    }

    public void setUrl(String u) {
        url = u;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
