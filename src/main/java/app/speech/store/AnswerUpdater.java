package app.speech.store;

import org.json.JSONObject;

import java.util.List;

import app.model.NearbyUser;
import app.model.StudySession;
import app.model.StudySummary;
import app.model.WordEntry;
import app.model.WordItem;
import io.realm.Realm;

/**
 * Local writes of the study game: word texts per language, study sessions and their running
 * totals. Each write runs in its own transaction unless the caller already opened one.
 */
public class AnswerUpdater {

    /**
     * Stores the text of word (or type/group name) id in language lang after the server took it.
     */
    public static void updateWord(Realm realm, int id, String word, String lang) {
        if (realm == null) {
            return;
        }
        // own is true only when this call opened the transaction, and only then does end commit or
        // cancel it.
        boolean own = begin(realm);
        try {
            WordItem item = realm.where(WordItem.class).equalTo("id", id).findFirst();
            // This is the first text for this id, so it starts from an empty JSON object for
            // putField to add to.
            if (item == null) {
                item = new WordItem();
                item.setId(id);
                item.setJsonObject(new JSONObject());
            }
            // Texts already stored in other languages for this id are kept; only lang is set.
            item.putField(word, lang);
            realm.copyToRealmOrUpdate(item);
            end(realm, own, true);
        } catch (Exception e) {
            e.printStackTrace();
            // Inside a caller's transaction nothing is cancelled here; the caller decides what
            // happens to it.
            end(realm, own, false);
        }
    }

    /** A corrected translation is stored as the word's text in that language. */
    public static void saveAnswer(Realm realm, int wordId, String text, String lang) {
        updateWord(realm, wordId, text, lang);
    }

    /** Type names are words too; the new name is stored under the edit language. */
    public static void saveTypeName(Realm realm, int typeId, String name, String lang) {
        updateWord(realm, typeId, name, lang);
    }

    /** Replaces the stored data of a word with the data fetched from the server. */
    public static void update(Realm realm, int wordId, JSONObject data) {
        if (realm == null || data == null) {
            return;
        }
        boolean own = begin(realm);
        try {
            // The stored data is replaced, not merged. Texts stored earlier by updateWord for this
            // id are lost unless data carries them.
            WordItem item = new WordItem();
            item.setId(wordId);
            item.setJsonObject(data);
            realm.copyToRealmOrUpdate(item);
            end(realm, own, true);
        } catch (Exception e) {
            e.printStackTrace();
            end(realm, own, false);
        }
    }

    public static StudySummary findSummary(Realm realm, String primary) {
        if (realm == null || primary == null) {
            return null;
        }
        return realm.where(StudySummary.class).equalTo("primary", primary).findFirst();
    }

    /** The groups (stored as NearbyUser, ranked by their type id) of one game type. */
    public static List<NearbyUser> findUsers(Realm realm, int typeId) {
        if (realm == null) {
            return null;
        }
        // Returns null, not an empty list, when realm is null.
        return realm.where(NearbyUser.class).equalTo("rank", typeId).findAll();
    }

    /** True when the word is already stored as a studied word. */
    public static boolean containsWord(Realm realm, int wordId) {
        // Also false when realm is null.
        return realm != null && realm.where(WordEntry.class).equalTo("id", wordId).findFirst() != null;
    }

    /**
     * Saves the session as the group's last session (same key) and adds its counts and time to
     * the group's summary.
     */
    public static void saveSession(Realm realm, StudySession session) {
        if (realm == null || session == null) {
            return;
        }
        boolean own = begin(realm);
        try {
            // The session is stored under its primary key, so it replaces the group's previous
            // last session.
            realm.copyToRealmOrUpdate(session);
            StudySummary summary = findSummary(realm, session.getPrimary());
            // This is the group's first session, so the summary takes its identifying fields from
            // it.
            if (summary == null) {
                summary = new StudySummary();
                summary.setPrimary(session.getPrimary());
                summary.setGroupId(session.getGroupId());
                summary.setUid(session.getUid());
                summary.setLanguage(session.getLanguage());
            }
            // The total is overwritten with the latest session's value, while the other counts and
            // the time accumulate. For example, two sessions of 5 studied words give a studyCount
            // of 10.
            summary.setTotalCount(session.getTotalCount());
            summary.addStudyCount(session.getStudyCount());
            summary.addRightCount(session.getRightCount());
            summary.addWrongCount(session.getWrongCount());
            summary.addTime(session.getTime());
            realm.copyToRealmOrUpdate(summary);
            end(realm, own, true);
        } catch (Exception e) {
            e.printStackTrace();
            end(realm, own, false);
        }
    }

    private static boolean begin(Realm realm) {
        if (realm.isInTransaction()) {
            return false;
        }
        realm.beginTransaction();
        return true;
    }

    private static void end(Realm realm, boolean own, boolean ok) {
        // Also returns when no transaction is open any more, so end never commits or cancels one
        // that is already closed.
        if (!own || !realm.isInTransaction()) {
            return;
        }
        if (ok) {
            realm.commitTransaction();
        } else {
            realm.cancelTransaction();
        }
    }
}
