package base.mvp.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The call bill, fed by CallCostPresenter.
 */
public interface CallCostView {
    void showCosts(List<MultiItemEntity> data);
}
