package com.ixberia.browser.view;

import com.ixberia.browser.model.VerifyInfo;

import java.io.File;

/**
 * The real-name verification screen as ProfilePresenter drives it.
 */
public interface AuthView {
    /**
     * Shows the cropped ID photo.
     */
    void showPhoto(File file);

    /**
     * Enables the commit button; the presenter passes its loading state.
     */
    void setCommitEnabled(boolean canCommit);

    /**
     * Shows the ID type's text (translated for the user's language).
     */
    void showAuthType(String text);

    /**
     * Reports whether the commit succeeded.
     */
    void onCommitResult(Boolean success);

    /**
     * Shows the stored verification and its review state, or an empty form for null.
     */
    void showVerifyInfo(VerifyInfo info);
}
