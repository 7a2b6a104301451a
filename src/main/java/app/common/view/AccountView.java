package app.common.view;

import android.net.Uri;

/**
 * The account edit screen, fed by PhotoPresenter.
 */
public interface AccountView {
    void setAvatar(Uri uri);

    void onSubmitSuccess();

    void onSubmitFailed();
}
