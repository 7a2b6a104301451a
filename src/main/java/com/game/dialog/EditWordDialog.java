/*
 * Runs a full-screen dialog where the user attaches a picture to one word, either by choosing an
 * existing entry or by adding a new picture with a word class. onCreateView wires the views, then
 * loadWordData reads the arguments and, on an io thread, gathers any earlier local entry from
 * Realm and the server's search lists before choosing between select mode and edit mode on the
 * main thread. In select mode the adapters report choices through onWordSelected and onAddClicked.
 * In edit mode the image goes from album (request 1) or camera (request 2) through the crop screen
 * (request 3), and the sure button starts an upload thread. currentWord, cropFile, classWords and
 * editMode are shared by all these paths, and the dismiss paths reset them on the single shared
 * instance.
 */
package com.game.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.user.AccountManager;
import app.api.ApiClient;
import app.bean.WordEntry;
import app.listener.OnResultListener;
import app.model.JsonWrapper;
import app.model.WordItem;
import app.speech.StudySettings;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.DensityUtil;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.browser.filexplorer.core.StorageChecker;
import com.ixberia.browser.view.PicSelectPopup;
import com.ixberia.libcore.view.ToastHelper;
import com.game.adapter.GameSelectWordAdapter;
import com.game.adapter.GridSpacingItemDecoration;
import com.game.ui.CropImageActivity;
import com.game.widget.AutoLineLinearLayout;
import com.zenvalix.TApplication;
import com.zenvalix.utils.KeyboardUtils;
import com.prideren.Helps.locale.LocaleMapper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EditWordDialog extends DialogFragment
        implements View.OnClickListener, GameSelectWordAdapter.OnWordSelectListener {

    /**
     * The single shared dialog object. getInstance creates it, and withArguments and setCallback
     * write to it and return it, so chained calls configure that same object.
     */
    private static EditWordDialog instance;
    OnResultListener callback;
    Handler handler = new EditWordMessageHandler(this);
    EditText wordEdit;
    ImageView sureBtn;
    AutoLineLinearLayout wordAttrLayout;
    /**
     * Set by cropImage before the crop screen starts. A non-null value is required before the sure
     * button can show and before an upload can start. Both dismiss paths reset it to null.
     */
    File cropFile = null;
    /**
     * The entry that the sure and pass buttons act on. loadWordData, onAddClicked and
     * onWordSelected replace it, and a successful pass swaps in the server result.
     */
    WordEntry currentWord;
    private File cameraFile;
    /**
     * Stays -1 unless arguments are present. Bundle.getInt returns 0 for a missing "old_id", and 0
     * still passes the oldId > -1 check in loadWordData.
     */
    private int oldId = -1;
    private ImageView passBtn;
    private ImageView cancelBtn;
    // new word layout
    private LinearLayout newLayout;
    private ImageView showImg;
    private Animation wrongAnimation;
    // select layout
    private ScrollView selectLayout;
    private RecyclerView oldRecycler;
    private RecyclerView approvedRecycler;
    private RecyclerView disapproveRecycler;
    // load layout
    private RelativeLayout loadLayout;
    // adapter
    private GameSelectWordAdapter oldAdapter;
    private GameSelectWordAdapter approvedAdapter;
    private GameSelectWordAdapter disapproveAdapter;
    private PicSelectPopup popup;
    /**
     * Maps a word class type to its label in the edit language. It is filled lazily from Realm by
     * getWordMap.
     */
    private Map<Integer, String> wordMap = null;
    private String word;
    private boolean editMode;
    private boolean active;
    /**
     * Read on every setEditMode call to show or hide the pass button.
     */
    private boolean canPass = false;
    private TextView wordText;
    private ImageView languageImg;
    /**
     * Holds the class values the user already has an entry for, taken from own "check" entries and
     * from all "save" and "send" entries. Only the keys are read, by updateSureButton.
     */
    private Map<Integer, String> classWords = new HashMap<>();
    private boolean pendingAdd = false; // add button clicked, but has not choice about content

    /**
     * Reloads whenever the map is empty, so the clear() in both dismiss paths makes the next use
     * re-read the classes in the current edit language. It opens and closes its own Realm. If two
     * rows share a type, the later row wins.
     */
    private Map<Integer, String> getWordMap() {
        if (wordMap == null) {
            wordMap = new HashMap<>();
        }

        if (wordMap.size() <= 0) {
            Realm realm = RealmHelper.getRealm();
            RealmResults<JsonWrapper> results = realm.where(JsonWrapper.class).findAll();

            if (results != null && results.size() > 0) {
                for (JsonWrapper json : results) {
                    if (json == null) {
                        continue;
                    }

                    int type = json.type;
                    String value = json.getStringValue(StudySettings.getEditLanguage());
                    wordMap.put(type, value);
                }
            }

            realm.close();
        }

        return wordMap;
    }

    /**
     * Loaded once and reused each time an empty name makes the input shake.
     */
    private Animation getWrongAnimation() {
        if (wrongAnimation == null) {
            wrongAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.game_step3_item_wrong);
        }

        return wrongAnimation;
    }

    private View.OnClickListener attrClickListener = new WordAttrClickListener(this);

    private TextWatcher textWatcher = new EditWordTextWatcher(this);
    private Subscription loadSub = null;
    private Subscription checkSub = null;

    /**
     * Lazily creates the one instance under the class lock. Because the object is reused after
     * dismiss, every field must be reset or reloaded by loadWordData.
     */
    public static synchronized EditWordDialog getInstance() {
        if (instance == null) {
            instance = new EditWordDialog();
        }
        return instance;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * active becomes true here and again in onCreateView. Both dismiss paths set it back to false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog_NoActionBar_Fullscreen);
        active = true;
    }

    /**
     * initViews must run before loadWordData, because loadWordData writes to wordText and its
     * result callback switches layouts and adapters that initViews creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        active = true;
        View view = inflater.inflate(R.layout.game_edit_word_frag_dialog, container, false);
        initViews(view);
        loadWordData();
        return view;
    }

    public boolean isActive() {
        return active;
    }


    /**
     * Input stays locked until a cropped picture is shown. initViews passes false, and the crop
     * result (request 3) passes true.
     */
    private void setInputFocus(boolean focusable) {
        if (focusable) {
            wordEdit.setFocusable(true);
            wordEdit.setFocusableInTouchMode(true);
            wordEdit.requestFocus();
        } else {
            wordEdit.setFocusable(false);
            wordEdit.setFocusableInTouchMode(false);
            wordEdit.clearFocus();
        }
    }

    /**
     * Swaps between the new-entry layout and the selection lists. In edit mode the sure button is
     * re-evaluated. In select mode it is hidden until onWordSelected shows it.
     */
    private void setEditMode(boolean flag) {
        editMode = flag;

        if (editMode) {
            newLayout.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);

            updateSureButton();
        } else {
            newLayout.setVisibility(View.GONE);
            selectLayout.setVisibility(View.VISIBLE);
            sureBtn.setVisibility(View.GONE);
        }

        if (canPass) {
            passBtn.setVisibility(View.VISIBLE);
        } else {
            passBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Request codes: 1 is the album pick, 2 is the camera, and 3 is the crop screen. Any non-OK
     * result is ignored and leaves the state unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The album gives a content uri in the result intent. Without one, nothing is cropped.
            if (requestCode == 1) {
                if (data != null) {
                    Uri uri = data.getData();
                    cropImage(uri);
                }
            } else if (requestCode == 2) {
                // The camera wrote into cameraFile only if storage was available when the photo
                // was taken, so storage is checked again before that file is used. The cropper is
                // this app's own screen and reads a file uri.
                if (StorageChecker.isAvailable()) {
                    cropImage(Uri.fromFile(cameraFile));
                } else {
                    ToastHelper.getInstance().show(R.string.sd_not);
                }
            } else if (requestCode == 3) {
                // Shows the cropped file. Disk caching is off and every crop gets a new
                // timestamped name, so the image is read from the new file.
                com.bumptech.glide.DrawableTypeRequest builder;
                builder = com.bumptech.glide.Glide.with(this).load(cropFile);
                builder.error(R.drawable.icon_game_study_default);
                builder.centerCrop();
                builder.skipMemoryCache(false);
                builder.diskCacheStrategy(DiskCacheStrategy.NONE);
                builder.into(showImg);
                showImg.setVisibility(View.VISIBLE);

                // Unlocks name input now that a picture exists, then re-checks the sure button
                // against the new cropFile.
                setInputFocus(true);
                updateSureButton();
            }
        }
    }

    /**
     * update buttons status
     */
    final void updateSureButton() {
        // Checks run in order: cropped image, non-empty name, an entry, and a class not already in
        // classWords. The first check that fails hides the button. For example, a user who has a
        // saved entry of class 2 and picks class 2 sees no sure button. Outside edit mode nothing
        // changes, so the visibility set by selection stays.
        if (editMode) {
            if (cropFile == null) {
                sureBtn.setVisibility(View.GONE);

                return;
            }

            String str = wordEdit.getText().toString();

            if (TextUtils.isEmpty(str)) {
                sureBtn.setVisibility(View.GONE);
                return;
            }

            if (currentWord == null) {
                sureBtn.setVisibility(View.GONE);
                return;
            }

            if (classWords.containsKey(currentWord.wordAttr)) {
                sureBtn.setVisibility(View.GONE);
                return;
            }

            sureBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * handle main layout ok button click event
     */
    private void onSureClick() {
        // check args
        if (currentWord == null) {
            return;
        }

        // Edit mode validates and uploads the new entry. Select mode hands the chosen entry to the
        // callback and closes.
        if (editMode) {
            String name = wordEdit.getText().toString();

            if (TextUtils.isEmpty(name)) {
                // An empty name only shakes the input, and nothing is sent.
                wordEdit.startAnimation(getWrongAnimation());

                return;
            }

            if (cropFile == null) {
                if (callback != null) {
                    callback.onError(TApplication.getInstance().getString(R.string.data_error));
                }
                return;
            }

            // Hidden so the user cannot start a second upload while the thread runs.
            sureBtn.setVisibility(View.GONE);

            // Captures the current entry so the task keeps this object even if currentWord is
            // later reassigned.
            WordEntry tmpWord = currentWord;
            new Thread(new EditWordUploadTask(EditWordDialog.this, tmpWord, name)).start();
        } else {
            if (callback != null && currentWord != null) {
                callback.onSuccess(currentWord);
            }

            dismiss();
        }
    }

    /**
     * handle cancel button click
     */
    private void onCancelClick() {
        // Cancel in an edit layout opened by the add button only goes back to the lists. In every
        // other case the callback's onCancel runs, and this method does not dismiss the dialog.
        if (editMode && pendingAdd) {// function of add button
            pendingAdd = false;

            setEditMode(false);
            return;
        }

        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * handle pass button click
     */
    private void onPassClick() {
        // Asks the server for an id for the current word's name. Success returns it through the
        // callback and closes the dialog. Failure reports an error and leaves the dialog open.
        if (currentWord == null) {
            return;
        }

        // The request runs on an io thread and the result is handled on the main thread. checkSub
        // is kept so dismiss can cancel it before the result arrives.
        checkSub = Observables.justImmediate(currentWord)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(EditWordDialog::requestWordId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result == null || result.id == -1) {
                        if (callback != null) {
                            callback.onError(TApplication.getInstance().getString(R.string.operation_error));
                        }
                    } else {
                        // currentWord is the same object requestWordId updated, now holding its
                        // server id.
                        currentWord = result;
                        if (callback != null) {
                            callback.onSuccess(currentWord);
                        }
                        if (checkSub != null && !checkSub.isUnsubscribed()) {
                            checkSub.unsubscribe();
                            checkSub = null;
                        }
                        dismiss();
                    }
                });
    }

    /**
     * request the server id of the given word
     */
    static WordEntry requestWordId(WordEntry entry) {
        // Static so it can run on the io thread without touching dialog fields. It sends the edit
        // language and the entry's name, and on success writes the new id into the entry it was
        // given.
        try {
            Response response = HttpClient.execute(ApiClient.createWord(StudySettings.getEditLanguage(), entry.name));
            if (response != null && response.isSuccessful()) {
                // optInt gives -1 when the response has no "id" field.
                int id = ((JSONObject) ResponseParser.parseChecked(response.body().string())).optInt("id", -1);
                if (id != -1) {
                    entry.id = id;
                    return entry;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure returns null and leaves entry (maybe the one picked from a list) unchanged;
        // onPassClick treats null as a failure.
        return null;
    }

    /**
     * Called from both dismiss paths so neither background chain delivers a result to a closed
     * dialog. Each reference is nulled after unsubscribing.
     */
    private void cancelSubscriptions() {
        if (loadSub != null && !loadSub.isUnsubscribed()) {
            System.out.println("------ mLoadDataSub isUnsubscribed!");
            loadSub.unsubscribe();
            loadSub = null;
        }
        if (checkSub != null && !checkSub.isUnsubscribed()) {
            System.out.println("------ mLoadDataSub isUnsubscribed!");
            checkSub.unsubscribe();
            checkSub = null;
        }
    }

    /**
     * Resets the same state as dismiss(), because the dialog can close without dismiss() being
     * called, and the shared instance must start clean next time.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        cancelSubscriptions();

        active = false;
        cropFile = null;
        getWordMap().clear();

        super.onDismiss(dialog);

    }

    /**
     * Cancels work and clears the crop file and class map before the fragment is removed.
     */
    @Override
    public void dismiss() {
        cancelSubscriptions();

        active = false;
        cropFile = null;
        getWordMap().clear();

        super.dismiss();

    }

    /**
     * btn_camera and btn_album belong to the image popup, which receives this as its click
     * listener. The camera path first asks for the CAMERA permission through
     * EditWordSuccessListener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_pass:
                onPassClick();
                break;
            case R.id.edit_sure:
                onSureClick();
                break;
            case R.id.edit_cancel:
                onCancelClick();
                break;
            case R.id.edit_add_img_layout:
                showAddImagePopup();
                break;
            case R.id.btn_camera: {
                BrowserUtils.requestPermission(new EditWordSuccessListener(this),
                        Manifest.permission.CAMERA);
            }
            break;
            case R.id.btn_album: {
                pickAlbum();
            }
            break;
        }
    }

    /**
     * Reads "word", "old_id" and "can_pass" from the arguments that withArguments stores.
     */
    private void loadWordData() {
        if (getArguments() != null) {
            word = getArguments().getString("word");
            oldId = getArguments().getInt("old_id");
            canPass = getArguments().getBoolean("can_pass");
        }

        // Without a word nothing loads, and currentWord and the lists keep their earlier state.
        if (TextUtils.isEmpty(word)) {
            return;
        }

        // classWords is rebuilt from this search, so classes from an earlier word do not block the
        // sure button.
        classWords.clear();
        currentWord = new WordEntry();
        currentWord.name = word;
        currentWord.pLang = StudySettings.getEditLanguage();

        wordText.setText(word);

        // fetch check status list & words list

        loadSub = Observables.justImmediate(word)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(keyword -> {
                    // Runs on the io thread. The map may hold "old" (the local entry), "check"
                    // (checked and saved entries, then a placeholder) and "send". Any exception
                    // leaves the map as built so far.
                    Map<String, List<WordEntry>> resultMap = new HashMap<>();
                    Realm realm = null;
                    try {
                        String lang = StudySettings.getEditLanguage();

                        if (oldId > -1) {
                            realm = RealmHelper.getRealm();
                            WordItem old = StudySettings.loadWord(oldId, lang, realm);

                            if (old != null) {
                                // The local entry is offered only when it belongs to the signed-in
                                // user in this language.
                                if (old.matchesUser(AccountManager.getInstance().getUserId(), lang)) {
                                    List<WordEntry> arrayList = new ArrayList<>();
                                    WordEntry entry = new WordEntry();
                                    entry.fillFrom(old, StudySettings.getEditLanguage());
                                    arrayList.add(entry);
                                    resultMap.put("old", arrayList);
                                }
                            }
                        }

                        Response response = HttpClient.execute(ApiClient.searchData(keyword,
                                StudySettings.getEditLanguage()));

                        // A failed response or an unparseable body is skipped quietly, so only
                        // "old" and the placeholder remain.
                        if (response != null && response.isSuccessful()) {
                            String data = response.body().string();

                            try {
                                JSONObject object = (JSONObject) ResponseParser.parseChecked(data);
                                parseWords(object, resultMap);
                            } catch (Exception e) {
                                // nothing
                            }
                        }

                        // add new placeholder
                        WordEntry placeholder = new WordEntry();
                        // Appended last to "check" even when the search found nothing, so on the
                        // normal path "check" always ends with this marker.
                        placeholder.placeholder = true;

                        List<WordEntry> list = resultMap.get("check");
                        if (list == null) {
                            list = new ArrayList<>();
                            resultMap.put("check", list);
                        }

                        list.add(placeholder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (realm != null && !realm.isClosed()) {
                            realm.close();
                        }
                    }
                    return resultMap;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The loading overlay hides once results arrive, whatever the outcome.
                    loadLayout.setVisibility(View.GONE);

                    if (result != null && result.size() > 0) {
                        List<WordEntry> oldList = result.get("old");
                        List<WordEntry> checkList = result.get("check");
                        List<WordEntry> sendList = result.get("send");

                        // A placeholder in first place means no real check or save entries,
                        // because those always come before it. Example: check=[placeholder],
                        // send=[] and no old entry opens edit mode directly. Any real entry shows
                        // the lists instead.
                        if ((checkList == null || checkList.size() <= 0
                                || checkList.get(0).placeholder) &&
                                (sendList == null || sendList.size() <= 0) &&
                                (oldList == null || oldList.size() <= 0)) {
                            pendingAdd = false;

                            setEditMode(true);
                        } else {
                            setEditMode(false);

                            showOldList(oldList);
                            showCheckLists(checkList, sendList);
                        }
                    } else {
                        // An empty map occurs only when an exception stopped the io step before
                        // the placeholder. The dialog then falls back to edit mode with a fresh
                        // entry if none exists.
                        pendingAdd = false;

                        if (currentWord == null) {
                            currentWord = new WordEntry();
                            currentWord.name = word;
                        }
                        setEditMode(true);
                    }

                    // The chain is done, so the reference is dropped to keep cancelSubscriptions
                    // from acting on it.
                    if (loadSub != null && !loadSub.isUnsubscribed()) {
                        loadSub.unsubscribe();
                        loadSub = null;
                    }
                });
    }

    /**
     * "check" entries get sortOrder 0 and keep server order. "save" entries get sortOrder 1 and
     * are inserted at index 0, so they come first in reverse order: save [A, B] and check [C] give
     * [B, A, C]. "send" entries get sortOrder 1 in order. Classes are recorded for own check
     * entries and for all save and send entries.
     */
    private boolean parseWords(JSONObject jsonObject, Map<String, List<WordEntry>> map) {
        if (jsonObject == null) {
            return false;
        }

        boolean matches = false;
        List<WordEntry> words = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("check");

        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                WordEntry entry = new WordEntry();
                entry.id = object.optInt("id");
                entry.wordAttr = object.optInt("class");
                entry.picFile = object.optString("pic_file");

                int userId = object.optInt("user_id");

                if (userId == AccountManager.getInstance().getUserId()) {
                    matches = true;

                    classWords.put(entry.wordAttr, word);
                }

                entry.sortOrder = 0;
                words.add(entry);
            }
        }

        JSONArray saved = jsonObject.optJSONArray("save");

        if (saved != null && saved.length() > 0) {
            for (int i = 0; i < saved.length(); i++) {
                JSONObject object = saved.optJSONObject(i);
                WordEntry entry = new WordEntry();
                entry.id = object.optInt("id");
                entry.wordAttr = object.optInt("class");
                entry.picFile = object.optString("pic_file");
                entry.sortOrder = 1;

                classWords.put(entry.wordAttr, word);

                words.add(0, entry);
            }

            matches = true;
        }

        // Put before the io step appends the placeholder, so the placeholder lands after every
        // check and save entry.
        map.put("check", words);

        array = jsonObject.optJSONArray("send");
        words = new ArrayList<>();

        if (array != null && array.length() > 0) {
            for (int index = 0; index < array.length(); index++) {
                JSONObject object = array.optJSONObject(index);
                WordEntry entry = new WordEntry();
                entry.id = object.optInt("id");
                entry.wordAttr = object.optInt("class");
                entry.picFile = object.optString("pic_file");
                entry.sortOrder = 1;

                classWords.put(entry.wordAttr, word);

                words.add(entry);
            }

            matches = true;
        }

        map.put("send", words);

        return matches;
    }

    /**
     * load language icon
     *
     * @param languageKey language
     * @param iv          target ImageView
     */
    private void loadLanguageIcon(String languageKey, ImageView iv) {
        // Maps the language key to a country code and looks up the drawable "<code>_circle" by
        // name. When there is no such drawable, getIdentifier returns 0 and the current image
        // stays.
        String iconKey = LocaleMapper.getInstance().getCountryCodes().get(languageKey);
        String resName = iconKey + "_circle";

        Resources resources = getResources();
        String packageName = getActivity().getPackageName();
        int resId = resources.getIdentifier(resName, "drawable", packageName);

        if (resId != 0) {
            iv.setImageResource(resId);
        }
    }

    /**
     * rebuild the word attribute buttons, highlighting the selected one
     */
    private void refreshWordAttrs() {
        // Rebuilds one label per word class. The tag carries the class type, which
        // attrClickListener reads. The current word's class gets the pressed background. Order
        // follows HashMap key iteration, which is not sorted.
        LinearLayout layout = wordAttrLayout;
        if (layout == null) {
            return;
        }

        layout.removeAllViews();

        if (getWordMap() != null && getWordMap().size() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            for (Integer type : getWordMap().keySet()) {
                String name = getWordMap().get(type);
                TextView attrView = new TextView(getActivity());
                attrView.setBackgroundResource(R.drawable.bg_game_word_attr_normal);
                attrView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                attrView.setTextSize(16.0F);
                attrView.setGravity(Gravity.CENTER);
                attrView.setText(name);
                attrView.setTag(type);
                attrView.setOnClickListener(attrClickListener);

                if (currentWord != null && type.intValue() == currentWord.wordAttr) {
                    attrView.setBackgroundResource(R.drawable.bg_game_word_attr_pressed);
                } else {
                    attrView.setBackgroundResource(R.drawable.bg_game_word_attr_normal);
                }

                wordAttrLayout.addView(attrView, params);
            }
        }
    }

    /**
     * Finds and wires every view. Edit input starts empty and locked, and the sure button starts
     * hidden until a mode is chosen.
     */
    private void initViews(View view) {
        ImageView bgImage = (ImageView) view.findViewById(R.id.edit_bg_img);
        languageImg = (ImageView) view.findViewById(R.id.language_img);
        wordText = (TextView) view.findViewById(R.id.word_txt);
        passBtn = (ImageView) view.findViewById(R.id.edit_pass);
        sureBtn = (ImageView) view.findViewById(R.id.edit_sure);
        cancelBtn = (ImageView) view.findViewById(R.id.edit_cancel);
        passBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        sureBtn.setVisibility(View.GONE);

        // new content layout
        newLayout = (LinearLayout) view.findViewById(R.id.edit_new_layout);
        RelativeLayout addImageBtn = (RelativeLayout) view.findViewById(R.id.edit_add_img_layout);
        showImg = (ImageView) view.findViewById(R.id.edit_show_img);
        wordEdit = (EditText) view.findViewById(R.id.edit_acc);
        wordAttrLayout = (AutoLineLinearLayout) view.findViewById(R.id.edit_word_attr);
        addImageBtn.setOnClickListener(this);
        wordEdit.addTextChangedListener(textWatcher);
        wordEdit.setText("");
        setInputFocus(false);
        // selection layout
        selectLayout = (ScrollView) view.findViewById(R.id.edit_select_layout);
        oldRecycler = (RecyclerView) view.findViewById(R.id.edit_old_recycler);
        approvedRecycler = (RecyclerView) view.findViewById(R.id.edit_approved);
        disapproveRecycler = (RecyclerView) view.findViewById(R.id.edit_disapprove);

        initOldRecycler();
        initApprovedRecycler();
        initDisapproveRecycler();

        // load layout
        loadLayout = (RelativeLayout) view.findViewById(R.id.edit_load_layout);

        // load dialog background
        com.bumptech.glide.DrawableTypeRequest builder;
        builder = com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.icon_game_edit_bg));
        builder.centerCrop();
        builder.skipMemoryCache(false);
        builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.into(bgImage);
        // Both branches of this condition return the edit language.
        String language = !StudySettings.isGameModeTwo() && !StudySettings.isGameModeOne()
                ? StudySettings.getEditLanguage() : StudySettings.getEditLanguage();

        loadLanguageIcon(StudySettings.getCachedValue(language), languageImg);

        refreshWordAttrs();
    }

    /**
     * Stores the listener that receives onSuccess, onError and onCancel, and returns the shared
     * instance for chaining.
     */
    public EditWordDialog setCallback(OnResultListener callback) {
        this.callback = callback;
        return instance;
    }

    /**
     * All three lists share this setup: a vertical 4-column grid, 15dp spacing, this dialog as
     * selection listener, and the class labels from getWordMap.
     */
    private void initOldRecycler() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        oldRecycler.setLayoutManager(layoutManager);

        // add item decoration
        RecyclerView.ItemDecoration decoration = new GridSpacingItemDecoration(4, DensityUtil.dipToPx(getActivity(), 15.0F), false);
        oldRecycler.addItemDecoration(decoration);

        oldRecycler.setHasFixedSize(true);
        oldAdapter = new GameSelectWordAdapter(getActivity());
        oldAdapter.setListener(this);
        oldAdapter.setMeanings(getWordMap());
        oldRecycler.setAdapter(oldAdapter);
    }

    private void initApprovedRecycler() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        approvedRecycler.setLayoutManager(layoutManager);

        // add item decoration
        RecyclerView.ItemDecoration decoration = new GridSpacingItemDecoration(4, DensityUtil.dipToPx(getActivity(), 15.0F), false);
        approvedRecycler.addItemDecoration(decoration);

        approvedRecycler.setHasFixedSize(true);
        approvedAdapter = new GameSelectWordAdapter(getActivity());
        approvedAdapter.setListener(this);
        approvedAdapter.setMeanings(getWordMap());
        approvedRecycler.setAdapter(approvedAdapter);
    }

    private void initDisapproveRecycler() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        disapproveRecycler.setLayoutManager(layoutManager);

        // add item decoration
        RecyclerView.ItemDecoration decoration = new GridSpacingItemDecoration(4, DensityUtil.dipToPx(getActivity(), 15.0F), false);
        disapproveRecycler.addItemDecoration(decoration);

        disapproveRecycler.setHasFixedSize(true);
        disapproveAdapter = new GameSelectWordAdapter(getActivity());
        disapproveAdapter.setListener(this);
        disapproveAdapter.setMeanings(getWordMap());
        disapproveRecycler.setAdapter(disapproveAdapter);
    }

    /**
     * show the old uploaded word pic list
     *
     * @param list the old list
     */
    private void showOldList(List<WordEntry> list) {
        // Hides the local-entry list when there is nothing to show.
        if (list != null && list.size() > 0) {
            oldRecycler.setVisibility(View.VISIBLE);

            oldAdapter.setData(list);
        } else {
            oldRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * show the check and send lists
     *
     * @param approved word pic list from "check" and "save"
     * @param send     word pic list from "send"
     */
    private void showCheckLists(List<WordEntry> approved, List<WordEntry> send) {
        // Each list is shown only when it has entries. The "check" list normally holds at least
        // the placeholder.
        if (approved != null && approved.size() > 0) {
            approvedRecycler.setVisibility(View.VISIBLE);

            approvedAdapter.setData(approved);
        } else {
            approvedRecycler.setVisibility(View.GONE);
        }

        if (send != null && send.size() > 0) {
            disapproveRecycler.setVisibility(View.VISIBLE);

            disapproveAdapter.setData(send);
        } else {
            disapproveRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Selecting stores the adapter's entry and overwrites its name with the dialog's word, so the
     * callback and the pass request use that word. Deselecting clears currentWord, so sure and
     * pass then do nothing.
     */
    @Override
    public void onWordSelected(boolean isSelected, WordEntry word) {
        if (isSelected) {
            currentWord = word;
            currentWord.name = this.word;

            sureBtn.setVisibility(View.VISIBLE);
        } else {
            currentWord = null;
            sureBtn.setVisibility(View.GONE);
        }
    }

    /**
     * pendingAdd lets cancel return to the lists. The fresh entry has only the name, so a class
     * and a picture must still be chosen before sure appears.
     */
    @Override
    public void onAddClicked() {
        pendingAdd = true;

        setEditMode(true);

        currentWord = new WordEntry();
        currentWord.name = word;
    }

    /**
     * Stores the arguments on the shared instance under the keys loadWordData reads, and returns
     * that instance.
     */
    public EditWordDialog withArguments(int oldId, String word, boolean canPass) {
        Bundle bundle = new Bundle();
        bundle.putInt("old_id", oldId);
        bundle.putString("word", word);
        bundle.putBoolean("can_pass", canPass);

        instance.setArguments(bundle);

        return instance;
    }

    /**
     * show add image popup
     */
    private void showAddImagePopup() {
        // The popup is built once with this dialog as its click listener and is shown at the
        // bottom of the new-entry layout, unless it is already showing.
        if (popup == null) {
            popup = new PicSelectPopup(getActivity(), this);
        }

        if (popup != null && !popup.isShowing()) {
            popup.showAtLocation(newLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * dismiss add image popup
     */
    private void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * The pick result returns as request 1 with the chosen image uri.
     */
    private void pickAlbum() {
        dismissPopup();

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * EXTRA_OUTPUT is set only when storage is available, and request 2 then crops cameraFile.
     * Without storage, the camera gets no output file.
     */
    final void takePhoto() {
        dismissPopup();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (StorageChecker.isAvailable()) {
            cameraFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, KeyboardUtils.getUriForFile(getActivity(), cameraFile));
        }

        Log.d("mycenter", "进入拍照 " + (cameraFile != null ? cameraFile.getAbsolutePath() : null));
        startActivityForResult(intent, 2);
    }

    /**
     * Closes the popup so it does not outlive the dialog's views.
     */
    @Override
    public void onDestroyView() {
        dismissPopup();

        super.onDestroyView();
    }

    /**
     * Each crop targets a new timestamped file. Its folder is created if needed and any file of
     * that name is removed. The crop screen gets the source uri as data and the target path as
     * "file_path", and its result returns as request 3.
     */
    private void cropImage(Uri uri) {
        cropFile = new File(BrowserUtils.getExternalStorageDir() + "/acmeapp",
                System.currentTimeMillis() + ".jpg");

        if (!cropFile.getParentFile().exists()) {
            cropFile.getParentFile().mkdirs();
        }

        if (cropFile != null && cropFile.exists()) {
            cropFile.delete();
        }

        Intent intent = new Intent(getContext(), CropImageActivity.class);
        intent.setData(uri);

        intent.putExtra("file_path", cropFile.getAbsolutePath());

        startActivityForResult(intent, 3);
    }

}
