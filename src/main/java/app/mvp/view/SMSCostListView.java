package app.mvp.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The message bill, fed by SMSCostListPresenter.
 */
public interface SMSCostListView {
    void notifyList(List<MultiItemEntity> entities);
}
