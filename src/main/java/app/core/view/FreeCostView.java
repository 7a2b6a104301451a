package app.core.view;

import com.prideren.Beans.FreeCostBean;

import java.util.List;

/**
 * The account records screen, fed by FreeCostPresenter.
 */
public interface FreeCostView {
    void notifyDatas(List<FreeCostBean> freeCostBeans);
}
