package com.ixberia.browser.ui.fragment;

import com.ixberia.browser.view.ExpandAnimationListener;

/**
 * Listener of BrowserFragment's bar collapse animation; the animation itself sets the final height.
 */
class CollapseListener extends ExpandAnimationListener {

    /**
     * The owner is only passed on; the base class stores nothing.
     */
    CollapseListener(BrowserFragment owner) {
        super(owner);
    }
}
