/*
 * Checks whether the stored word for one group, in the current edit language, belongs to the
 * signed-in user, using a Realm it opens and closes itself. The input string is ignored.
 */
package app.speech;

import app.model.WordItem;
import app.user.AccountManager;

import com.ixberia.browser.core.db.RealmHelper;

import io.realm.Realm;

import rx.functions.Func1;

final class CacheValidator implements Func1<String, Boolean> {
    final int groupId;

    CacheValidator(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public Boolean call(String s) {
        Realm realm = null;
        try {
            realm = RealmHelper.getRealm();
            String lang = StudySettings.getEditLanguage();
            WordItem item = StudySettings.loadWord(groupId, lang, realm);
            // A missing word counts as valid
            if (item == null)
                return true;
            // Only a stored word that fails matchesUser yields false, and any exception falls
            // through to true.
            return item.matchesUser(AccountManager.getInstance().getUserId(), lang);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
        return true;
    }
}
