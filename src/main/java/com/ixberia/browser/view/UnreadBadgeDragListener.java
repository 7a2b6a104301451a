package com.ixberia.browser.view;

import android.view.View;

import app.util.UnreadCounter;

import q.rorbin.badgeview.Badge;

/**
 * Dragging the unread badge of the bottom bar away (drag state 5, like the missed-call badge)
 * marks the unread messages as seen.
 */
class UnreadBadgeDragListener implements Badge.OnDragStateChangedListener {
    final EotuBottomLayout layout;

    UnreadBadgeDragListener(EotuBottomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDragStateChanged(int dragState, Badge badge, View targetView) {
        // Every other drag state leaves the unread count as it is.
        if (dragState == 5) {
            // Takes off the whole current count in one call.
            UnreadCounter.getInstance().decreaseUnread(UnreadCounter.getInstance().getUnreadCount());
        }
    }
}
