package com.ixberia.browser.view;

import com.ixberia.browser.model.LinkGroup;

import java.util.List;

/**
 * The folder sorting screen as FileSavePresenter drives it.
 */
public interface FileSaveView {
    /**
     * Shows the folders in their present order, ready to sort.
     */
    void showBookMarkGroups(List<LinkGroup> data);

    /**
     * The new folder order has been saved.
     */
    void onSaveComplete();
}
