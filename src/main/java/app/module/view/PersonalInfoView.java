package app.module.view;

import app.user.AccountManager;

/**
 * The own-profile screen as com.prideren.presenter.AccountPresenter drives it.
 */
public interface PersonalInfoView {
    /**
     * Shows the account's language by its code; an empty code clears the label.
     */
    void setLanguage(String language);

    void showUserInfo(AccountManager user);
}
