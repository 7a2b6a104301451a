/*
 * Page callback with four hooks: start, end, loading on or off, and refresh.
 */
package app.listener;

public interface OnPageStateListener {

    void onPageStart();

    void onPageEnd();

    void onLoading(boolean loading);

    void onRefresh();

}
