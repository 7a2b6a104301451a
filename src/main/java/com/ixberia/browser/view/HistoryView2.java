package com.ixberia.browser.view;

import android.view.View;

import com.ixberia.browser.model.ButtonConfig;
import com.reader.data.Book;

import java.util.List;

/**
 * Screen side of ViewHistory: the pages of a tab, the top menu and the document shelf.
 */
public interface HistoryView2 {

    /**
     * Shows the page at the position in the tab.
     */
    void showView(int position);

    void onAtFirstView();

    void onViewRemoved(View view);

    void showFolders(List<ButtonConfig> items, boolean isCurrentReaderType);

    void showDocuments(List<Book> list);

    void openReader(Book book);

    /**
     * The document at the path could not be opened.
     */
    void onOpenFailed(String path);
}
