package com.ixberia.browser.view;

/**
 * Listener of EotuBottomLayout's collapse animation; the animation itself sets the final height.
 */
class CollapseAnimationListener extends ExpandAnimationListener {

    /**
     * The owner is only passed on; the base class stores nothing.
     */
    CollapseAnimationListener(EotuBottomLayout owner) {
        super(owner);
    }
}
