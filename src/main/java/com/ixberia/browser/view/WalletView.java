package com.ixberia.browser.view;

/**
 * The wallet page as WalletPresenter drives it.
 */
public interface WalletView {
    /**
     * Shows the loading state until hideLoading is called.
     */
    void showLoading();

    void hideLoading();
}
