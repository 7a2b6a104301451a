package app.module.view;

import com.prideren.Beans.ContactDBBean;

/**
 * A contact's profile screen, fed by ContactDetailsPresenter.
 */
public interface ContactDetailsView {
    void onAddSuccess(ContactDBBean contactDBBean);

    void onInsertSuccess(ContactDBBean contactDBBean);

    void onContactLoaded(ContactDBBean contactDBBean);

    void onDeleteSuccess(ContactDBBean contactDBBean);

    void onRemoveSuccess(ContactDBBean contactDBBean);

    void onUpvoteSuccess();

    void onNetworkError();

    void showStartImage(String imagePath);
}
