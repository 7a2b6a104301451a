/*
 * Builds a list of language codes for a NamesView and records the one the user chooses.
 * loadAndPush shows the saved languages first, followed by each non-empty short code from
 * LocaleMapper's map that is not already saved. saveWord stores the choice and broadcasts
 * GROUP_CHANGED_EVENT.
 */
package app.game.study;

import android.content.Context;
import android.text.TextUtils;

import app.speech.EventCodes;
import app.speech.StudySettings;
import app.view.NamesView;

import com.game.base.BasePresenter;
import com.zenvalix.broadcast.EventMessage;
import com.prideren.Helps.locale.LocaleMapper;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

public class SearchHistoryPresenter extends BasePresenter {
    private NamesView view;

    private LinkedList<String> searchWords;
    private CompositeSubscription subscriptions;

    private Context context;

    public SearchHistoryPresenter(Context context, NamesView view) {
        this.context = context;
        this.view = view;
    }

    private LinkedList<String> loadWords() {
        try {
            // A null saved list is treated as empty; any exception makes this method return null,
            // which loadAndPush still passes to the view.
            LinkedList<String> savedLanguages = StudySettings.getStudyLanguages();
            LinkedList<String> words = new LinkedList<>();
            if (savedLanguages == null) {
                savedLanguages = new LinkedList<>();
            }

            words.addAll(savedLanguages);
            // Codes are appended in the map's key order and compared as exact strings, so a code
            // already saved is not appended again from the map.
            for (String str : LocaleMapper.getInstance().getShortToFullMap().keySet()) {
                if ((!TextUtils.isEmpty(str)) && (!savedLanguages.contains(str))) {
                    words.add(str);
                }
            }
            return words;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveWord(String word) {
        // Outside both game modes, the choice becomes the study language; in either mode, it
        // becomes the edit language. Either way, it is added to the saved languages before the
        // event is posted.
        if ((!StudySettings.isGameModeOne()) && (!StudySettings.isGameModeTwo()))
            StudySettings.setStudyLanguage(word);
        else
            StudySettings.setEditLanguage(word);

        StudySettings.addStudyLanguage(word);
        EventBus.getDefault().post(new EventMessage(EventCodes.GROUP_CHANGED_EVENT));
    }

    @Override
    protected void destroy() {
        if ((this.subscriptions != null) && (!this.subscriptions.isUnsubscribed()))
            this.subscriptions.unsubscribe();
    }

    public void loadAndPush() {
        this.searchWords = loadWords();
        if (this.view != null)
            this.view.showNames(this.searchWords);
    }

    @Override
    protected void release() {
        this.view = null;
    }
}
