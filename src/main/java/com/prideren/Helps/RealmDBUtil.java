/*
 * Reads and writes the Realm records for contacts, sessions, SMS and face-to-face chats, and dial
 * and call records. Instance methods share one Realm, taken from RealmHelper in the constructor
 * and closed by closeRealm. Static methods use a Realm passed by the caller, and several fall back
 * to RealmHelper when it is null. List reads return copies detached with copyFromRealm, while the
 * single-contact lookups return live managed objects. Deleting a session or clearing one session's
 * unread count also lowers UnreadCounter by that session's stored count.
 */
package com.prideren.Helps;

import android.text.TextUtils;

import app.user.AccountManager;
import app.util.UnreadCounter;

import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.logger.ILog;
import com.prideren.Beans.CallRecordBean;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.ContactNodeBean;
import com.prideren.Beans.DialRecordBean;
import com.prideren.Beans.F2FChatDBBean;
import com.prideren.Beans.SessionBean;
import com.prideren.Beans.SmsChatDBBean;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmDBUtil {
    /**
     * Realm opened by the constructor and handed out by getRealm; only closeRealm closes it, so
     * the owner of this object controls its lifetime.
     */
    private Realm realm;
    
    public RealmDBUtil() {
        realm = RealmHelper.getRealm();
    }

    /**
     * Returns detached type-2 face-to-face chats whose MessageDate is within a fixed window before
     * now, sorted by F2FChatDateComparator; a null realm is replaced with one from RealmHelper.
     */
    public static List<F2FChatDBBean> getRecentType2Chats(Realm realm) {
        if (realm == null) {
            realm = RealmHelper.getRealm();
        }
        // The window is 1,296,000 subtracted from the current epoch milliseconds; with now at
        // 10,000,000 the cutoff is 8,704,000, and a record at 8,704,000 still qualifies because
        // the comparison is greater-or-equal.
        long cutoff = System.currentTimeMillis() - 1296000L;
        RealmQuery query = realm.where(F2FChatDBBean.class);
        query.equalTo("type", Integer.valueOf(2));
        query.greaterThanOrEqualTo("MessageDate", cutoff);
        // Copying detaches the records into a plain list, which Collections.sort can reorder,
        // since live RealmResults cannot be sorted in place.
        List records = realm.copyFromRealm((Iterable) query.findAll());
        Collections.sort(records, new F2FChatDateComparator());
        return records;
    }

    /**
     * Same query and window as getRecentType2Chats, but for type 1, sorted with
     * F2FChatDateComparatorAlt.
     */
    public static List<F2FChatDBBean> getRecentType1Chats(Realm realm) {
        if (realm == null) {
            realm = RealmHelper.getRealm();
        }
        long cutoff = System.currentTimeMillis() - 1296000L;
        RealmQuery query = realm.where(F2FChatDBBean.class);
        query.equalTo("type", Integer.valueOf(1));
        query.greaterThanOrEqualTo("MessageDate", cutoff);
        List records = realm.copyFromRealm((Iterable) query.findAll());
        Collections.sort(records, new F2FChatDateComparatorAlt());
        return records;
    }

    /**
     * Lists detached copies of every session except the signed-in user's own; the realm must be
     * non-null because there is no RealmHelper fallback here.
     */
    public static List<SessionBean> searchSessions(Realm realm) {
        int selfUserId = 0;
        try {
            // If the account id is missing or not numeric, selfUserId stays 0, so only sessions
            // with user_id 0 are excluded.
            selfUserId = Integer.valueOf(AccountManager.getInstance().getId());
        } catch (Exception e) {
        }
        RealmQuery query = realm.where(SessionBean.class);
        query.notEqualTo("user_id", Integer.valueOf(selfUserId));
        RealmResults results = query.findAll();
        ILog.i(new StringBuilder().append("YutonDBUtil searchSession results: ").append(results != null ? results.size() : 0).toString());
        if (results != null && results.size() > 0) {
            ArrayList sessions = new ArrayList();
            Iterator iterator = results.iterator();
            while (iterator.hasNext()) {
                SessionBean session = (SessionBean) iterator.next();
                sessions.add(realm.copyFromRealm(session));
            }
            return sessions;
        }
        // No matches give null rather than an empty list, so callers must check for null.
        return null;
    }

    /**
     * Returns the first managed contact with an exactly equal phone, or null; the object is live
     * and only usable while this Realm is open and on its thread.
     */
    public ContactDBBean findContactByPhone(String phone) {
        Realm realm = getRealm();
        RealmQuery query = realm.where(ContactDBBean.class);
        query.equalTo("phone", phone);
        return (ContactDBBean) query.findFirst();
    }

    public ContactDBBean findContactByUserId(int userId) {
        Realm realm = getRealm();
        RealmQuery query = realm.where(ContactDBBean.class);
        query.equalTo("user_id", Integer.valueOf(userId));
        return (ContactDBBean) query.findFirst();
    }

    /**
     * Prefers the shared field; when it is null each call fetches a Realm from RealmHelper that
     * closeRealm will not close.
     */
    public Realm getRealm() {
        if (realm != null) {
            return realm;
        }
        return RealmHelper.getRealm();
    }

    /**
     * The field is not reset after closing, so getRealm keeps returning the closed instance.
     */
    public void closeRealm() {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Removes a user's session and all SMS chats to or from that user, and lowers the global
     * unread counter first; nothing happens when no session matches.
     */
    public static void deleteSessionMessages(Realm realm, int userId) {
        RealmQuery query = realm.where(SessionBean.class);
        query.equalTo("user_id", Integer.valueOf(userId));
        SessionBean session = (SessionBean) query.findFirst();
        if (session == null) {
            return;
        }
        // The unread count must be read before the transaction, because the session object is
        // deleted inside it.
        int unreadCount = session.getUnreadCount();
        UnreadCounter.getInstance().decreaseUnread(unreadCount);
        realm.executeTransaction(new SessionDeleteTransaction(userId, session));
    }

    /**
     * executeTransaction runs ContactSaveTransaction on the calling thread and returns only after
     * it commits or rolls back.
     */
    public void saveContactAsync(ContactDBBean contact) {
        getRealm().executeTransaction(new ContactSaveTransaction(this, contact));
    }

    public static void saveSmsChat(Realm realm, SmsChatDBBean chat) {
        Realm realm2 = realm;
        if (realm2 == null) {
            realm2 = RealmHelper.getRealm();
        }
        realm2.executeTransaction(new SmsChatSaveTransaction(chat));        
    }

    /**
     * Writes the chat with insertOrUpdate, so an existing row with the same primary key is
     * overwritten rather than duplicated.
     */
    public static void saveF2FChat(Realm realm, F2FChatDBBean chat) {
        if (realm == null) {
            realm = RealmHelper.getRealm();
        }
        realm.beginTransaction();
        realm.insertOrUpdate(chat);
        realm.commitTransaction();
    }

    /**
     * Sets the display name on the dial record whose phone matches the contact; a null contact
     * does nothing.
     */
    public void updateDialRecordName(Realm dbRealm, ContactDBBean contact) {
        if (contact == null) {
            return;
        }
        // Only a realm this method fetched itself is closed at the end; a realm passed in by the
        // caller stays open.
        boolean shouldClose = false;
        Realm realm = dbRealm;
        if (dbRealm == null) {
            realm = getRealm();
            shouldClose = true;
        }
        RealmQuery query = realm.where(DialRecordBean.class);
        query.equalTo("phone", contact.getPhone());
        // Only the first matching dial record is renamed, unlike updateCallRecordNames, which
        // renames every match.
        DialRecordBean record = (DialRecordBean) query.findFirst();
        if (record != null) {
            realm.beginTransaction();
            // The nickname wins; the contact's name is used only when the nickname is null or
            // empty.
            if (TextUtils.isEmpty(contact.getNickname())) {
                record.realmSet$fullname(contact.getName());
            } else {
                record.realmSet$fullname(contact.getNickname());
            }
            realm.commitTransaction();
        }
        if (shouldClose) {
            realm.close();
        }
    }

    /**
     * Wraps a detached copy of each friend contact in a new ContactNodeBean; no friends give an
     * empty list, never null.
     */
    public ArrayList<ContactNodeBean> getFriendNodes() {
        ArrayList<ContactNodeBean> nodes = new ArrayList<>();
        Realm realm = getRealm();
        RealmQuery query = realm.where(ContactDBBean.class);
        query.equalTo("isFriend", Boolean.valueOf(true));
        RealmResults results = query.findAll();
        if (results.size() > 0) {
            Iterator iterator = results.iterator();
            while (iterator.hasNext()) {
                ContactDBBean contact = (ContactDBBean) iterator.next();
                ContactDBBean managedContact = getRealm().copyFromRealm(contact);
                ContactNodeBean node = new ContactNodeBean();
                node.setContactDBBean(managedContact);
                nodes.add(node);
            }
        }
        return nodes;
    }

    /**
     * Runs ExpiredChatCleaner on a new plain thread each time it is called.
     */
    public static void startBackgroundTask() {
        new Thread(new ExpiredChatCleaner()).start();
    }

    /**
     * Same as getFriendNodes, but selects contacts flagged isBlacklist.
     */
    public ArrayList<ContactNodeBean> getBlacklistNodes() {
        ArrayList<ContactNodeBean> nodes = new ArrayList<>();
        Realm realm = getRealm();
        RealmQuery query = realm.where(ContactDBBean.class);
        query.equalTo("isBlacklist", Boolean.valueOf(true));
        RealmResults results = query.findAll();
        if (results.size() > 0) {
            Iterator iterator = results.iterator();
            while (iterator.hasNext()) {
                ContactDBBean contact = (ContactDBBean) iterator.next();
                ContactDBBean managedContact = getRealm().copyFromRealm(contact);
                ContactNodeBean node = new ContactNodeBean();
                node.setContactDBBean(managedContact);
                nodes.add(node);
            }
        }
        return nodes;
    }

    /**
     * Detached copies of all friend contacts, without node wrappers; empty list when there are
     * none.
     */
    public ArrayList<ContactDBBean> getFriendContacts() {
        ArrayList<ContactDBBean> contacts = new ArrayList<>();
        Realm realm = getRealm();
        RealmQuery query = realm.where(ContactDBBean.class);
        query.equalTo("isFriend", Boolean.valueOf(true));
        RealmResults results = query.findAll();
        if (results.size() > 0) {
            Iterator iterator = results.iterator();
            while (iterator.hasNext()) {
                ContactDBBean contact = (ContactDBBean) iterator.next();
                ContactDBBean managedContact = getRealm().copyFromRealm(contact);
                contacts.add(managedContact);
            }
        }
        return contacts;
    }

    /**
     * Builds search results from two sources: sessions whose name, nickname or phone contains the
     * keyword, then one extra session entry per matching SMS chat with a user not already found.
     * Realm's contains is case-sensitive by default.
     */
    public static ArrayList<SessionBean> searchSessionsFromSMS(Realm realm, String keyword) {
        int selfUserId = 0;
        try {
            selfUserId = Integer.valueOf(AccountManager.getInstance().getId());
        } catch (Exception e) {
        }
        ArrayList sessions = new ArrayList();
        RealmQuery sessionQuery = realm.where(SessionBean.class);
        sessionQuery.notEqualTo("user_id", Integer.valueOf(selfUserId));
        // The group keeps the three OR-ed keyword tests together, so the user_id exclusion applies
        // to all of them instead of only the first.
        sessionQuery.beginGroup();
        sessionQuery.contains("name", keyword);
        sessionQuery.or();
        sessionQuery.contains("nickname", keyword);
        sessionQuery.or();
        sessionQuery.contains("phone", keyword);
        sessionQuery.endGroup();
        RealmResults sessionResults = sessionQuery.findAll();
        ILog.i(new StringBuilder().append("YutonDBUtil searchSessionFromSMS results: ").append(sessionResults != null ? sessionResults.size() : 0).toString());
        if (sessionResults != null && sessionResults.size() > 0) {
            sessions.addAll(realm.copyFromRealm((Iterable) sessionResults));
        }
        RealmQuery chatQuery = realm.where(SmsChatDBBean.class);
        chatQuery.contains("bottomStr", keyword);
        RealmResults chatResults = chatQuery.findAll();
        try {
            int i = 0;
            // Narrows the chat matches to drop any chat sent to or from a user already found by
            // name, so that user is not listed twice.
            while (i < sessions.size()) {
                SessionBean session = (SessionBean) sessions.get(i);
                if (session != null) {
                    RealmQuery subQuery = chatResults.where();
                    subQuery.notEqualTo("send_id", Integer.valueOf(session.getUser_id()));
                    subQuery.notEqualTo("receiver_id", Integer.valueOf(session.getUser_id()));
                    chatResults = subQuery.findAll();
                }
                i++;
            }
            if (chatResults != null && chatResults.size() > 0) {
                Iterator iterator = chatResults.iterator();
                while (iterator.hasNext()) {
                    SmsChatDBBean chat = (SmsChatDBBean) iterator.next();
                    // Keeps only chats involving the signed-in user, or with 0 on either side,
                    // such as a chat with one side still unset.
                    if (chat != null && (chat.getSend_id() == selfUserId || chat.getReceiver_id() == selfUserId || chat.getSend_id() == 0 || chat.getReceiver_id() == 0)) {
                        SessionBean sessionFromSmS;
                        int otherUserId;
                        // Works out the other party: with self 5, a chat 5→9 or 0→9 gives 9, and a
                        // chat 9→5 also gives 9.
                        if (chat.getSend_id() == selfUserId || chat.getSend_id() == 0) {
                            otherUserId = chat.getReceiver_id();
                        } else {
                            otherUserId = chat.getSend_id();
                        }
                        RealmQuery sessionByUserQuery = realm.where(SessionBean.class);
                        sessionByUserQuery.equalTo("user_id", Integer.valueOf(otherUserId));
                        SessionBean existingSession = (SessionBean) sessionByUserQuery.findFirst();
                        // A chat partner without a stored session is skipped, because its profile
                        // fields come from that session.
                        if (existingSession == null) {
                            continue;
                        }
                        // A new unmanaged bean takes its profile from the stored session and its
                        // last message, dates, sender and channel from the chat; several matching
                        // chats with one user each add their own entry.
                        sessionFromSmS = new SessionBean();
                        sessionFromSmS.setUser_id(otherUserId);
                        sessionFromSmS.setHead_image_urlstring(existingSession.getHead_image_urlstring());
                        sessionFromSmS.setNickname(existingSession.getNickname());
                        sessionFromSmS.setCountry(existingSession.getCountry());
                        sessionFromSmS.setName(existingSession.getName());
                        sessionFromSmS.setPhone(existingSession.getPhone());
                        sessionFromSmS.setCountry_code(existingSession.getCountry_code());
                        sessionFromSmS.setMessageDate(chat.getMessageDate());
                        sessionFromSmS.setSortDate(chat.getServerDate());
                        sessionFromSmS.setLastMessage(chat.getBottomStr());
                        sessionFromSmS.setSend_id(chat.getSend_id());
                        sessionFromSmS.setChannelId(chat.getChannel());
                        sessions.add(sessionFromSmS);
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the chat pass, and the sessions collected so far are still
            // returned.
            e.printStackTrace();
        }
        return sessions;
    }

    public ArrayList<ContactDBBean> getBlacklistContacts() {
        ArrayList<ContactDBBean> contacts = new ArrayList<>();
        Realm realm = getRealm();
        RealmQuery query = realm.where(ContactDBBean.class);
        query.equalTo("isBlacklist", Boolean.valueOf(true));
        RealmResults results = query.findAll();
        if (results.size() > 0) {
            Iterator iterator = results.iterator();
            while (iterator.hasNext()) {
                ContactDBBean contact = (ContactDBBean) iterator.next();
                ContactDBBean managedContact = getRealm().copyFromRealm(contact);
                contacts.add(managedContact);
            }
        }
        return contacts;
    }

    /**
     * Sums unreadCount over all sessions except the signed-in user's own; with no sessions the
     * result is 0.
     */
    public static int getTotalUnreadCount(Realm realm) {
        int totalUnread = 0;
        if (realm == null) {
            realm = RealmHelper.getRealm();
        }
        int selfUserId = 0;
        try {
            selfUserId = Integer.valueOf(AccountManager.getInstance().getId());
        } catch (Exception e) {
        }
        RealmQuery query = realm.where(SessionBean.class);
        query.notEqualTo("user_id", Integer.valueOf(selfUserId));
        RealmResults results = query.findAll();
        if (results != null && results.size() > 0) {
            Iterator iterator = results.iterator();
            while (iterator.hasNext()) {
                SessionBean session = (SessionBean) iterator.next();
                totalUnread += session.getUnreadCount();
            }
        }
        return totalUnread;
    }

    /**
     * Saves the contact with copyToRealmOrUpdate. For operations other than 1 and 2, the stored
     * friend, blacklist, nickname and upvote values win over the incoming ones.
     */
    public ContactDBBean updateContact(ContactDBBean contact, int operation) {
        if (contact == null) {
            return null;
        }
        ContactDBBean existing = findContactByUserId(contact.getUser_id());
        // Example: operation 0, stored isFriend true, incoming false → the saved contact is still
        // a friend; with operation 1 it would be saved as false.
        if (existing != null && operation != 1 && operation != 2) {
            contact.setFriend(existing.isFriend());
            contact.setBlacklist(existing.isBlacklist());
            contact.setNickname(existing.getNickname());
            contact.setUpvoteTime(existing.getUpvoteTime());
        }
        getRealm().beginTransaction();
        getRealm().copyToRealmOrUpdate(contact);
        getRealm().commitTransaction();
        // Returns the argument, now carrying any merged values, not the managed copy written to
        // Realm.
        return contact;
    }

    /**
     * Renames every call record with the contact's phone in one transaction; the realm handling
     * and the nickname-then-name choice match updateDialRecordName.
     */
    public void updateCallRecordNames(Realm callRealm, ContactDBBean contact) {
        if (contact == null) {
            return;
        }
        boolean shouldClose = false;
        Realm realm = callRealm;
        if (callRealm == null) {
            realm = getRealm();
            shouldClose = true;
        }
        RealmQuery query = realm.where(CallRecordBean.class);
        query.equalTo("phone", contact.getPhone());
        RealmResults existingRecords = query.findAll();
        if (existingRecords != null && existingRecords.size() > 0) {
            realm.beginTransaction();
            String displayName = contact.getNickname();
            if (TextUtils.isEmpty(displayName)) {
                displayName = contact.getName();
            }
            Iterator iterator = existingRecords.iterator();
            while (iterator.hasNext()) {
                CallRecordBean record = (CallRecordBean) iterator.next();
                record.realmSet$fullname(displayName);
            }
            realm.commitTransaction();
        }
        if (shouldClose) {
            realm.close();
        }
    }

    /**
     * Sets one session's unread count to 0, then lowers the global counter by the old value; for
     * example, 3 unread lower it by 3.
     */
    public static void clearUnreadCount(Realm realm, int userId) {
        RealmQuery query = realm.where(SessionBean.class);
        query.equalTo("user_id", Integer.valueOf(userId));
        SessionBean session = (SessionBean) query.findFirst();
        if (session != null) {
            int previousUnread = session.getUnreadCount();
            realm.beginTransaction();
            session.setUnreadCount(0);
            realm.commitTransaction();
            // The counter is only changed after the commit succeeds, so a failed write leaves both
            // the stored count and the counter as they were.
            UnreadCounter.getInstance().decreaseUnread(previousUnread);
        }
    }

    /**
     * Zeroes every session with unread messages in one transaction; unlike clearUnreadCount, it
     * leaves UnreadCounter unchanged.
     */
    public static void clearAllUnreadCounts(Realm realm) {
        RealmQuery query = realm.where(SessionBean.class);
        query.notEqualTo("unreadCount", Integer.valueOf(0));
        RealmResults results = query.findAll();
        if (results.size() > 0) {
            realm.beginTransaction();
            Iterator iterator = results.iterator();
            while (iterator.hasNext()) {
                SessionBean session = (SessionBean) iterator.next();
                session.setUnreadCount(0);
                realm.copyToRealmOrUpdate(session);
            }
            realm.commitTransaction();
        }
    }

    /**
     * Realm ANDs the two conditions, so the result is true only if a contact with this user_id is
     * also flagged isBlacklist.
     */
    public boolean isBlacklisted(int userId) {
        Realm realm = getRealm();
        RealmQuery query = realm.where(ContactDBBean.class);
        query.equalTo("user_id", Integer.valueOf(userId));
        query.equalTo("isBlacklist", Boolean.valueOf(true));
        return query.findAll().size() > 0;
    }
}
