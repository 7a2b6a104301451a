package app.mvp.view;

import java.util.Map;

/**
 * The wallet screen, fed by BillingPresenter.
 */
public interface BillingView {
    void notifyData(Map<String, String> map);
}
