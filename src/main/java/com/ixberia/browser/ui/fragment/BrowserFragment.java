/*
 * Base for browser tab fragments. It keeps per-tab state: title, last-use time, active flag and
 * last typed text. It maps event-bus codes to abstract show, refresh, cache-clear and stop hooks
 * that subclasses implement. It animates view heights with one shared animation and turns typed
 * text into either an address or a search URL. onAttach casts the host activity to PlayerControl,
 * and resetHost and refreshHost pass pause and release to that host.
 */
package com.ixberia.browser.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.garralia.webview.state.WebViewSettings;
import com.ixberia.base.BaseFragment;
import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.EotuSettings;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.listener.PlayerControl;
import com.ixberia.browser.view.HeightAnimation;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.DensityUtils;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.prefs.PreferenceManager;

public abstract class BrowserFragment<T extends BasePresenter> extends BaseFragment<T> {

    protected PlayerControl host;
    /**
     * Milliseconds from System.currentTimeMillis(), or 0 until updateLastTime first runs.
     */
    protected Long lastTime = 0L;
    /**
     * Cleared in onPause and set only through setActive; onResume does not restore it.
     */
    protected boolean active = true;
    protected String pageTitle = "";
    protected String title;
    protected String inputText;
    /**
     * One animation is shared by expand and collapse, so a new height change is dropped, not
     * queued, while the last one still runs.
     */
    private HeightAnimation heightAnimation;

    public void restoreState(String title) {
        pageTitle = title;
    }

    protected abstract void onStopEvent();

    protected abstract void onRefreshEvent();

    protected abstract void onShowEvent();

    protected abstract void clearCache(boolean clearDatabases);

    protected void resetHost() {
        if (host != null) {
            host.pause();
        }
    }

    protected void refreshHost() {
        if (host != null) {
            host.release();
        }
    }

    public void updateLastTime() {
        lastTime = System.currentTimeMillis();
    }

    protected void animateHeightTo(View view, float height) {

        // The target is given in dp and compared in px. At density 2, 48 dp is 96 px, so a view
        // already 96 px tall is left alone.
        if (view.getHeight() == (int)DensityUtils.dpToPx(height)) {
            return;
        }

        if (heightAnimation != null && heightAnimation.isAnimating()) {
            return;
        }

        if (heightAnimation == null) {
            heightAnimation = new HeightAnimation();
        }

        heightAnimation.start(view, (int)DensityUtils.dpToPx(height));
        heightAnimation.setAnimationListener(new ExpandListener(this));
        view.startAnimation(heightAnimation);
    }

    protected void collapseView(View view) {

        // Collapsing targets 1 px rather than 0, so the early exit checks for exactly 1.
        if (view.getHeight() == 1) {
            return;
        }

        if (heightAnimation != null && heightAnimation.isAnimating()) {
            return;
        }

        if (heightAnimation == null) {
            heightAnimation = new HeightAnimation();
        }

        heightAnimation.start(view, 1);
        heightAnimation.setAnimationListener(new CollapseListener(this));
        view.startAnimation(heightAnimation);
    }

    public void setActive(boolean isActive) {
        active = isActive;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException if the activity does not implement PlayerControl.
        host = (PlayerControl) activity;
    }

    @Override
    public void onPause() {
        active = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void processEvent(EventMessage message) {
        super.processEvent(message);
        int code = message.getCode();

        if (code == EventCodes.EVENT_10) {
            onShowEvent();
        } else if (code == EventCodes.EVENT_23) {
            onRefreshEvent();
        } else if (code == EventCodes.EVENT_24) {
            // This code clears the cache with false, so databases are not included.
            clearCache(false);
        } else if (code == EventCodes.EVENT_43) {
            onStopEvent();
        }
    }

    public String getDefaultUrl() {
        return "";
    }

    public String getTabTag() {
        return title;
    }

    public long getLastTime() {
        return lastTime;
    }

    public Bitmap getSnapshot() {
        return null;
    }

    protected int getHostMode() {
        // Without a host, 1 is returned.
        return host != null ? host.getPosition() : 1;
    }

    public void setInputText(String inputText) {
        // In incognito mode an empty string is stored, so typed text is not kept.
        if (EotuSettings.isIncognitoMode()) {
            this.inputText = "";
        } else {
            this.inputText = inputText;
        }
    }

    /**
     * inputText must be non-null because it is lowercased at once. A non-empty defaultSearchUrl
     * always wins, even for URL-like input, and the text is encoded onto it: "a b" gives
     * defaultSearchUrl plus "a%20b". Otherwise the lowercase copy is only used for tests, and the
     * original text is returned or prefixed.
     */
    protected String buildUrl(String inputText, String defaultSearchUrl) {
        String input = inputText.toLowerCase();

        if (!StringUtils.isEmpty(defaultSearchUrl)) {
            setInputText(inputText);
            return defaultSearchUrl + Uri.encode(inputText);
        }

        if (input.startsWith("http://") || input.startsWith("https://")) {
            return inputText;
        }

        if (input.startsWith("www")) {
            return "http://" + inputText;
        }

        if (StringUtils.isIpAddress(input)) {
            return "http://" + inputText;
        }

        if (input.contains(".com") || input.contains(".cn") || input.contains(".net") || input.contains(".cc")
                || input.contains(".online") || input.contains(".club") || input.contains(".xyz")
                || input.contains(".wang") || input.contains(".top") || input.contains(".ren")
                || input.contains(".site") || input.contains(".website") || input.contains(".space")
                || input.contains(".tech") || input.contains(".label") || input.contains(".xin")
                || input.contains(".biz") || input.contains(".win") || input.contains(".news")
                || input.contains(".video") || input.contains(".click") || input.contains(".link")
                || input.contains(".pics") || input.contains(".photo") || input.contains(".party")
                || input.contains(".trade") || input.contains(".science") || input.contains(".pub")
                || input.contains(".rocks") || input.contains(".band") || input.contains(".market")
                || input.contains(".help") || input.contains(".gift") || input.contains(".press")
                || input.contains(".wiki") || input.contains(".design") || input.contains(".software")
                || input.contains(".social") || input.contains(".lawyer") || input.contains(".engineer")
                || input.contains(".live") || input.contains(".me") || input.contains(".org")
                || input.contains(".gov") || input.contains(".name") || input.contains(".tv")
                || input.contains(".mobi") || input.contains(".info") || input.contains(".asia")
                || input.contains(".我爱你") || input.contains(".中国") || input.contains(".公司") || input.contains(".网络")
                || input.contains(".集团")) {
            return "http://" + inputText;
        }

        // 不像网址的输入按搜索关键词处理
        String url = PreferenceManager.getInstance().getString(WebViewSettings.searchUrlKey, "http://sogou.adline.com.cn/search?bid=YOUR_BID&keyword=");
        setInputText(inputText);
        return url + Uri.encode(inputText);
    }
}
