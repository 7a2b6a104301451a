/*
 * Extends WebView so that back and forward navigation can jump over history entries that a
 * subclass marks as filtered, and wraps pause and resume in one call that works across API levels.
 * canGoBack, canGoForward, goBack and goForward each read a fresh copy of the back-forward list.
 * When that list has two or more entries, they work out a step over the filtered URLs and move by
 * it with goBackOrForward. Otherwise they fall back to WebView's own behavior.
 */
package com.garralia.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.zenvalix.utils.log.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class BaseWebView extends WebView {
    private static final String logTag;

    private static Method doOnPauseMethod;

    private static Method doOnResumeMethod;

    protected Context context;

    public BaseWebView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * True only when the list exists and has at least two entries; with zero or one entry there is
     * no earlier or later entry to step to.
     */
    private boolean hasHistory() {
        WebBackForwardList history = copyBackForwardList();
        return !(history == null || history.getSize() == 0 || history.getSize() == 1);
    }

    /**
     * Returning true for a URL makes back navigation skip that entry; this base version skips
     * nothing, so the nearest earlier entry is used.
     */
    protected boolean isFilteredBackUrl(String url) {
        return false;
    }

    /**
     * Returns a negative offset from the current entry to the nearest earlier entry that is not
     * filtered. Example: at index 3, with entry 2 filtered and entry 1 not, the result is 1 - 3 =
     * -2. Being at index 0, meeting a null entry, or finding every earlier entry filtered all
     * return 0, which callers read as no usable step.
     */
    private int getBackStep() {
        WebBackForwardList history = copyBackForwardList();
        if (!(history == null || history.getSize() == 0 || history.getSize() == 1)) {
            int index = history.getCurrentIndex();
            if (index == 0) {
                return 0;
            }
            for (int i = index - 1; i >= 0; i--) {
                WebHistoryItem item = history.getItemAtIndex(i);
                if (item == null) {
                    return 0;
                }
                String url = item.getUrl();
                if (!isFilteredBackUrl(url)) {
                    int step = i - index;
                    LogUtils.info("filterBackUrl", step + "");
                    return step;
                }
                LogUtils.info("filterBackUrl", url + "  过滤");
            }
        }
        return 0;
    }

    protected boolean isFilteredForwardUrl(String url) {
        return false;
    }

    /**
     * Forward version of getBackStep, giving a positive offset. Example: at index 1 of 4, with
     * entry 2 filtered, the result is 3 - 1 = 2. It returns 0 at the newest entry, on a null
     * entry, or when every later entry is filtered.
     */
    private int getForwardStep() {
        WebBackForwardList history = copyBackForwardList();
        if (history == null || history.getSize() == 0 || history.getSize() == 1
                || history.getCurrentIndex() == history.getSize() - 1) {
            return 0;
        }
        int index = history.getCurrentIndex();
        for (int i = index + 1; i < history.getSize(); i++) {
            WebHistoryItem item = history.getItemAtIndex(i);
            if (item == null) {
                return 0;
            }
            String url = item.getUrl();
            if (!isFilteredForwardUrl(url)) {
                return i - index;
            }
        }
        return 0;
    }

    /**
     * On Honeycomb and later this calls the public onPause; below that it calls the reflected
     * method, but only if one is set. Reflection failures are logged under the class tag and not
     * rethrown.
     */
    public void doOnPause2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            onPause();
        } else if (doOnPauseMethod != null) {
            try {
                doOnPauseMethod.invoke(this);
            } catch (IllegalArgumentException localIllegalArgumentException) {
                LogUtils.error(logTag, "doOnPause(): " + localIllegalArgumentException.getMessage());
            } catch (IllegalAccessException localIllegalAccessException) {
                LogUtils.error(logTag, "doOnPause(): " + localIllegalAccessException.getMessage());
            } catch (InvocationTargetException localInvocationTargetException) {
                LogUtils.error(logTag, "doOnPause(): " + localInvocationTargetException.getMessage());
            }
        }
    }

    static {
        logTag = "BaseWebView";
    }

    /**
     * Resume counterpart of doOnPause2, with the same version split and the same logging of
     * failures.
     */
    public void doOnResume2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            onResume();
        } else if (doOnResumeMethod != null) {
            try {
                doOnResumeMethod.invoke(this);
            } catch (IllegalArgumentException localIllegalArgumentException) {
                LogUtils.error(logTag, "doOnResume(): " + localIllegalArgumentException.getMessage());
            } catch (IllegalAccessException localIllegalAccessException) {
                LogUtils.error(logTag, "doOnResume(): " + localIllegalAccessException.getMessage());
            } catch (InvocationTargetException localInvocationTargetException) {
                LogUtils.error(logTag, "doOnResume(): " + localInvocationTargetException.getMessage());
            }
        }
    }

    /**
     * With enough history, going back also needs an unfiltered earlier entry, so a stack whose
     * earlier entries are all filtered reports false even when WebView itself could go back.
     */
    @Override
    public boolean canGoBack() {
        if (hasHistory()) {
            return super.canGoBack() && getBackStep() != 0;
        }
        return super.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        if (hasHistory()) {
            return super.canGoForward() && getForwardStep() != 0;
        }
        return super.canGoForward();
    }

    /**
     * Moves by the computed step so that filtered entries are jumped in one call; with no step it
     * falls back to a plain single goBack.
     */
    @Override
    public void goBack() {
        if (hasHistory()) {
            int step = getBackStep();
            if (step != 0) {
                goBackOrForward(step);
                return;
            }
        }
        super.goBack();
    }

    @Override
    public void goForward() {
        if (hasHistory()) {
            int step = getForwardStep();
            if (step != 0) {
                goBackOrForward(step);
                return;
            }
        }
        super.goForward();
    }
}
