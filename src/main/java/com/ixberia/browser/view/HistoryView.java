package com.ixberia.browser.view;

import com.ixberia.browser.model.SlotInfo;

import java.util.List;

/**
 * The browsing history list as BrowserHistoryPresenter drives it.
 */
public interface HistoryView {
    /**
     * Shows the history grouped by date.
     */
    void showRecords(List<SlotInfo> slotInfos);
}
