/*
 * Builds the per-language list for one saved study group and routes taps on it. init parses the
 * saved group JSON into a GameInfo, and checkAndLoad checks the network before calling loadWords.
 * On the io scheduler, loadWords turns the group's broken-text JSON into one fragment per language
 * and pairs it with every known language code. It then delivers LessonInfo items on the main
 * thread. A tap either opens CorrectTransActivity with that language's fragment or stores edit
 * settings and posts a group change.
 */
package app.game.study;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.bean.GameInfo;
import app.bean.LessonInfo;
import app.listener.LanguageListener;
import app.speech.EventCodes;
import app.speech.StudySettings;

import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.logger.ILog;
import com.game.base.BasePresenter;
import com.game.ui.CorrectTransActivity;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.network.TNetWorkUtil;
import com.prideren.Helps.locale.LocaleMapper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class GroupLanguagePresenter extends BasePresenter {
    private GameInfo languageInfo = null;
    private Context context;
    private Realm realm;
    private LanguageListener callback;
    private CompositeSubscription subscriptions;

    public GroupLanguagePresenter(Context context, LanguageListener callback) {
        this.context = context;
        this.callback = callback;
    }

    private void loadWords() {
        // Runs on the io scheduler with the GameInfo captured when the call was made; any
        // exception yields null, which is still passed to onLanguagesLoaded.
        this.addSubscription(Observables.justImmediate(this.languageInfo).subscribeOn(Schedulers.io()).map((info) -> {
            try {
                Map brokens = new HashMap();
                Realm localRealm;
                if (info.isActive() && info.hasBrokens()) {
                    // Regroup the brokens by language key.
                    JSONObject root = new JSONObject(info.brokens);
                    Iterator<String> keys = root.keys();

                    // Inverts the nesting from key-then-language to language-then-key:
                    // {"3":{"en":A,"fr":B}} becomes en -> {"3":A} and fr -> {"3":B}, and fragments
                    // for one language from different keys merge into one JSONObject.
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject obj = root.optJSONObject(key);
                        if (obj != null) {
                            Iterator<String> langKeys = obj.keys();

                            while (langKeys.hasNext()) {
                                String langKey = langKeys.next();
                                JSONObject langObject = obj.optJSONObject(langKey);
                                if (langObject != null) {
                                    JSONObject jsonFrags = null;
                                    if (brokens.containsKey(langKey)) {
                                        jsonFrags = (JSONObject) brokens.get(langKey);
                                    }

                                    if (jsonFrags == null) {
                                        jsonFrags = new JSONObject();
                                    }

                                    jsonFrags.put(key, langObject);
                                    // The map already holds the JSONObject that was just mutated,
                                    // so it only needs inserting the first time a language
                                    // appears.
                                    if (!brokens.containsKey(langKey)) {
                                        brokens.put(langKey, jsonFrags);
                                    }
                                }
                            }
                        }
                    }
                }

                List lessons = new ArrayList();
                localRealm = RealmHelper.getRealm();
                // Language codes are walked in ascending order through sortByKey, so the list is
                // alphabetical by code except for the group's own language.
                Map<String, String> languages = sortByKey(LocaleMapper.getInstance().getShortToFullMap());
                Iterator<String> languageKeys = languages.keySet().iterator();

                while (languageKeys.hasNext()) {
                    String shortName = languageKeys.next();
                    String fullName = languages.get(shortName);
                    // LessonInfo fields carry these values: count holds the group id, and author
                    // holds what fetchWordField returns for this group and language. title is the
                    // full language name, url the language code and description the picture file.
                    // order holds the group status, and icon the language's fragment JSON.
                    LessonInfo lesson = new LessonInfo();
                    lesson.count = info.id;
                    lesson.author = StudySettings.fetchWordField(info.id, shortName, localRealm);
                    lesson.title = fullName;
                    lesson.url = shortName;
                    lesson.description = info.picFile;
                    lesson.enabled = info.isActive();
                    lesson.order = info.status;
                    JSONObject jsonFrag = null;
                    // visible marks languages that already have broken-text data; onItemClick uses
                    // it to choose between opening the correction screen and switching to edit
                    // settings.
                    if (brokens.containsKey(shortName)) {
                        lesson.visible = true;
                        jsonFrag = (JSONObject) brokens.get(shortName);
                        lesson.icon = jsonFrag.toString();
                    } else {
                        lesson.visible = false;
                    }

                    // Moves the group's own language to the front: with codes de, en, fr and lang
                    // "fr", the order becomes fr, de, en.
                    if (shortName.equalsIgnoreCase(info.lang)) {
                        lessons.add(0, lesson);
                    } else {
                        lessons.add(lesson);
                    }
                }

                return lessons;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((lessons) -> {
            if (this.callback != null) {
                this.callback.onLanguagesLoaded(lessons);
            }

        }));
    }

    /**
     * The network is checked before the group data, and each call triggers exactly one callback or
     * one load.
     */
    private void checkAndLoad() {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (this.callback != null) {
                this.callback.onNetworkUnavailable();
            }
        } else if (this.languageInfo == null) {
            if (this.callback != null) {
                this.callback.onLoadFailed();
            }
        } else {
            this.loadWords();
        }

    }

    @Override
    protected void destroy() {
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
    }

    /**
     * Each call replaces the GameInfo. Empty saved data or a JSON parse error reports onLoadFailed
     * and returns before any network check.
     */
    public void init() {
        this.languageInfo = new GameInfo();
        String studyData = StudySettings.getCorrectDatas();
        if (TextUtils.isEmpty(studyData)) {
            if (this.callback != null) {
                this.callback.onLoadFailed();
            }

        } else {
            try {
                JSONObject json = new JSONObject(studyData);
                this.languageInfo.fromJson(json);
            } catch (Exception e) {
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onLoadFailed();
                }

                return;
            }

            this.checkAndLoad();
        }
    }

    /**
     * Copies into a TreeMap ordered by LanguageKeyComparator and returns null, not an empty map,
     * for a null or empty input.
     */
    private static Map<String, String> sortByKey(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            TreeMap sortmap = new TreeMap(new LanguageKeyComparator());
            sortmap.putAll(map);
            return sortmap;
        } else {
            return null;
        }
    }

    /**
     * A visible item opens CorrectTransActivity with the group's type and id, the language code
     * and the fragment JSON from icon. Any other item stores the group, type, both languages and
     * status as edit settings and posts GROUP_CHANGED_EVENT.
     */
    public void onItemClick(LessonInfo model) {
        if (model != null) {
            ILog.i("Correct: GroupLanguageFragment click item model is " + model.author);
            if (model.visible) {
                Intent intent = new Intent(this.context, CorrectTransActivity.class);
                intent.putExtra("type_id", this.languageInfo.type);
                intent.putExtra("group_id", this.languageInfo.id);
                intent.putExtra("language", model.url);
                intent.putExtra("data", model.icon);
                this.context.startActivity(intent);
            } else {
                StudySettings.setEditGroupId(model.count);
                StudySettings.setEditTypeId(this.languageInfo.type);
                StudySettings.setEditGroupLang(this.languageInfo.lang);
                StudySettings.setEditLanguage(model.url);
                StudySettings.setEditState(model.order);
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.GROUP_CHANGED_EVENT));
            }
        }

    }

    @Override
    protected void release() {
        // Dropping the listener keeps late main-thread results from reaching the view; the Realm
        // field is closed only if something has set it.
        this.callback = null;
        if (this.realm != null && !this.realm.isClosed()) {
            this.realm.close();
        }

        this.realm = null;
    }

    /**
     * Lazily creates the composite that destroy later unsubscribes in a single call.
     */
    protected void addSubscription(Subscription subscription) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }

        this.subscriptions.add(subscription);
    }
}
