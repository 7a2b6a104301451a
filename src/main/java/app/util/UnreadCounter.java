package app.util;

import com.prideren.Beans.SessionBean;
import com.prideren.Helps.CodeConstants;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.prefs.PreferenceManager;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;

/**
 * The counts behind the bottom bar's badges: unread messages and missed calls. They are kept in
 * the preferences, so they survive a restart; neither goes below zero. Each change tells the bottom
 * bar (BOTTOM_SHOW_TIP refreshes the unread badge, BOTTOM_HIDE_TIP the missed-call badge).
 */
public class UnreadCounter {
    /**
     * These keys name stored preference entries; renaming them resets the counts on existing
     * installs.
     */
    private static final String UNREAD_KEY = "UnreadCounter.unread";
    private static final String MISS_CALL_KEY = "UnreadCounter.miss_call";
    private static UnreadCounter instance;

    public static synchronized UnreadCounter getInstance() {
        if (instance == null) {
            instance = new UnreadCounter();
        }
        return instance;
    }

    public int getUnreadCount() {
        return PreferenceManager.getInstance().getInt(UNREAD_KEY, 0);
    }

    public int getMissCallCount() {
        return PreferenceManager.getInstance().getInt(MISS_CALL_KEY, 0);
    }

    public void addUnread() {
        PreferenceManager.getInstance().putInt(UNREAD_KEY, getUnreadCount() + 1);
        // Every change posts an event so the badge is redrawn from the stored count.
        EventBus.getDefault().post(new EventMessage(CodeConstants.BOTTOM_SHOW_TIP));
    }

    public void decreaseUnread(int count) {
        // Clamped at zero: decreasing by 5 from 3 leaves 0.
        PreferenceManager.getInstance().putInt(UNREAD_KEY, Math.max(0, getUnreadCount() - count));
        EventBus.getDefault().post(new EventMessage(CodeConstants.BOTTOM_SHOW_TIP));
    }

    /**
     * Recounts the unread messages from the stored conversations.
     */
    public void refreshUnread(Realm realm) {
        // Overwrites the stored count with the sum over all conversations (e.g. 2 + 0 + 3 = 5),
        // whatever addUnread and decreaseUnread left there.
        int total = 0;
        for (SessionBean session : realm.where(SessionBean.class).findAll()) {
            total += session.getUnreadCount();
        }
        PreferenceManager.getInstance().putInt(UNREAD_KEY, total);
        EventBus.getDefault().post(new EventMessage(CodeConstants.BOTTOM_SHOW_TIP));
    }

    public void addMissCall(int count) {
        PreferenceManager.getInstance().putInt(MISS_CALL_KEY, getMissCallCount() + count);
        EventBus.getDefault().post(new EventMessage(CodeConstants.BOTTOM_HIDE_TIP));
    }

    public void clearMissCalls() {
        // Posts the event even when the count was already zero.
        PreferenceManager.getInstance().putInt(MISS_CALL_KEY, 0);
        EventBus.getDefault().post(new EventMessage(CodeConstants.BOTTOM_HIDE_TIP));
    }
}
