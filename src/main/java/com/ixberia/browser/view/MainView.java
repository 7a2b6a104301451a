package com.ixberia.browser.view;

import com.ixberia.browser.model.AdItem;
import com.ixberia.browser.model.ButtonConfig;
import com.ixberia.browser.model.SelectionState;

import java.util.List;

/**
 * The browser shell as MainPresenter drives it (voice commands, ads, start-up).
 */
public interface MainView {
    /**
     * Shows a short message to the user.
     */
    void showMessage(String msg);

    /**
     * Locks the screen to landscape, or returns it to the saved rotation mode.
     */
    void setLandscape(boolean landscape);

    /**
     * Reads the current page aloud.
     */
    void startReading();

    /**
     * Shows the home page of the current tab; false if there is no tab.
     */
    boolean goHome();

    /**
     * Opens the URL or search words in the current tab; false if there is no tab.
     */
    boolean search(String keyword);

    /**
     * Runs a voice command on the current tab (0 open, 1 find, 2 keyword, 3 continue) and returns
     * what it matched, or null.
     */
    SelectionState executeCommand(String keyword, int type);

    /**
     * Opens the module the button config describes.
     */
    void openModule(ButtonConfig config);

    /**
     * Shows the ads; minDelay and maxDelay bound the delay that comes with them.
     */
    void showAds(List<AdItem> items, long minDelay, long maxDelay);

    /**
     * Closes the browser shell.
     */
    void exit();
}
