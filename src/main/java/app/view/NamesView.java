package app.view;

import java.util.LinkedList;

/**
 * Screen side of SearchHistoryPresenter.
 */
public interface NamesView {
    void showNames(LinkedList<String> names);
}
