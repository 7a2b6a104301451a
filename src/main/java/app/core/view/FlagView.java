package app.core.view;

/**
 * The flag-a-number screen, fed by ContactDetailPresenter.
 */
public interface FlagView {
    void close();

    void showBlacklistDialog();

    void showContactInfo();
}
