package com.ixberia.browser.view;

/**
 * The change-password screen as LoginPresenter drives it.
 */
public interface ModifyPasswordView {
    /**
     * Called once the password change has succeeded.
     */
    void onModifySuccess();

    /**
     * Enables the commit button; the presenter passes its loading state.
     */
    void setCommitButtonEnabled(boolean enabled);
}
