/*
 * Stands in for Badge of the badgeview library (q.rorbin:badgeview), which no registry serves:
 * only the members the app calls.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge bindTarget(View targetView);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeGravity(int gravity);

    /**
     * A positive number is shown on the target; zero hides the badge.
     */
    Badge setBadgeNumber(int badgeNumber);

    void hide(boolean animate);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    interface OnDragStateChangedListener {
        int STATE_START = 1;
        int STATE_DRAGGING = 2;
        int STATE_DRAGGING_OUT_OF_RANGE = 3;
        int STATE_CANCELED = 4;
        int STATE_SUCCEED = 5;

        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
