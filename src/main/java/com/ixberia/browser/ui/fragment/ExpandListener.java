package com.ixberia.browser.ui.fragment;

import com.ixberia.browser.view.ExpandAnimationListener;

/**
 * Listener of BrowserFragment's bar expand animation; the animation itself sets the final height.
 */
class ExpandListener extends ExpandAnimationListener {

    /**
     * The owner is only passed on; the base class stores nothing.
     */
    ExpandListener(BrowserFragment owner) {
        super(owner);
    }
}
