package app.view;

import java.util.List;

import app.bean.GroupInfo;

/**
 * Screen side of EditTypePresenter.
 */
public interface EditTypeView {
    void showTypes(List<GroupInfo> types);

    void onNetworkError();
}
