package com.ixberia.browser.view;

/**
 * The payment-password screen as SettingsPresenter drives it.
 */
public interface PaymentView {
    /**
     * Shows (View.VISIBLE) or hides the old-password row.
     */
    void setOldPasswordLayoutVisibility(int visibility);

    /**
     * Enables the commit button; the presenter passes its loading state.
     */
    void setCommitButtonEnabled(boolean enabled);

    /**
     * Reports whether the payment password was saved.
     */
    void onPayPasswordResult(Boolean ok);
}
