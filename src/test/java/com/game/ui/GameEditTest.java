package com.game.ui;

import static com.game.ui.GameStudyTest.idle;
import static com.game.ui.GameStudyTest.openGame;
import static com.game.ui.GameStudyTest.page;
import static com.game.ui.GameStudyTest.runUntil;
import static com.game.ui.GameStudyTest.tap;
import static com.game.ui.GameStudyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.game.dialog.EditWordDialog;
import com.game.fragment.EditGroup2Fragment;
import com.game.fragment.EditGroupFragment;
import com.game.fragment.EditTypeFragment;
import com.game.fragment.MyGroupFragment;
import com.game.fragment.GroupLanguageFragment;
import com.game.dialog.TipDialog;
import android.view.KeyEvent;
import android.widget.TextView;
import org.robolectric.shadows.ShadowDialog;
import com.game.fragment.EditStepFragment;
import com.game.widget.EditWordView;
import com.game.widget.EditStep4View;
import org.json.JSONArray;
import org.json.JSONObject;
import java.util.Arrays;
import app.user.AccountManager;
import com.ixberia.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.speech.StudySettings;
import app.model.JsonWrapper;
import com.ixberia.browser.core.db.RealmHelper;
import io.realm.Realm;
import server.GameEditing;

/**
 * The study game's edit and correct modes, from its home tile, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEditTest {

    @Before
    public void setUp() throws Exception {
        // Screens of earlier tests, never destroyed, are still EventBus subscribers: the word
        // dialog's event must not open it over them.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // Copied to a list first, since unregister removes entries from the map being walked.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        // Nor is the word dialog, which the app keeps as one instance.
        Field dialog = EditWordDialog.class.getDeclaredField("instance");
        dialog.setAccessible(true);
        // A null target sets the static field, clearing the shared dialog.
        dialog.set(null, null);
        // Run after the clearing, so whatever it registers is not unregistered again.
        new GameStudyTest().setUp();
        // Granted up front so the camera and album paths are not held up by permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera photo is written under external storage, which must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The view of the item at a position of a list, laid out. */
    static View row(RecyclerView list, int position) {
        // The row may be off screen; scrolling, then a fixed 1080x1920 measure and layout, binds
        // its view holder.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Still null, and so a NullPointerException, if the position did not get laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** In the add row (the last) of a list, a name is typed and sent. */
    static void addRow(View page, int listId, int editId, String name) throws Exception {
        RecyclerView list = (RecyclerView) page.findViewById(listId);
        // The adapter is set and filled later; the add row is its last item.
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        int last = list.getAdapter().getItemCount() - 1;
        View edit = row(list, last).findViewById(editId);
        // The add button opens the edit field; text is typed into it before sure is pressed.
        edit.findViewById(R.id.item_add).performClick();
        ((EditText) edit.findViewById(R.id.item_edit)).setText(name);
        edit.findViewById(R.id.item_sure).performClick();
        idle();
    }

    /** A photo of a size, written to a file. */
    static File photo(File file, int width, int height) throws Exception {
        // The cache or external directory may not exist yet in a fresh test.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap: only its size matters to the crop checks.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * In the open word dialog: a picture from the album or the camera, cropped, a word class and
     * how well it shows the word; the word is saved.
     */
    static void newWord(GameMainActivity game, boolean camera) throws Exception {
        // The dialog's view and its new-word layout appear some time after the add.
        runUntil(() -> EditWordDialog.getInstance().getView() != null
                && EditWordDialog.getInstance().getView().findViewById(R.id.edit_new_layout).getVisibility() == View.VISIBLE);
        View dialog = EditWordDialog.getInstance().getView();
        // Screens started before are passed over.
        while (shadowOf(game).getNextStartedActivityForResult() != null) {
        }
        dialog.findViewById(R.id.edit_add_img_layout).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(camera ? R.id.btn_camera : R.id.btn_album).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
            // The camera result carries no data, so the photo is put at its file before the result
            // is delivered.
            photo(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg"), 1600, 1200);
            shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            File picked = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png"), 1200, 1200);
            // The album result carries the picked file as its data uri.
            shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        idle();
        // The cropper, at 16:9.
        ShadowActivity.IntentForResult crop = shadowOf(game).getNextStartedActivityForResult();
        // The cropper is built by hand from the intent the game started.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Saving only works once the image has loaded.
        runUntil(() -> cropper.findViewById(R.id.load_layout).getVisibility() != View.VISIBLE);
        cropper.findViewById(R.id.crop_save).performClick();
        assertTrue(cropper.isFinishing());
        Bitmap cropped = BitmapFactory.decodeFile(crop.intent.getStringExtra("file_path"));
        // Both the 1600x1200 photo and the 1200x1200 picture come out 480x270, 16:9.
        assertEquals(480, cropped.getWidth());
        assertEquals(270, cropped.getHeight());
        // No data: the cropped picture is at the file_path the game passed in.
        shadowOf(game).receiveResult(crop.intent, Activity.RESULT_OK, null);
        idle();
        // A word class and how well the picture shows the word (0 to 100).
        ViewGroup classes = (ViewGroup) dialog.findViewById(R.id.edit_word_attr);
        classes.getChildAt(0).performClick();
        ((EditText) dialog.findViewById(R.id.edit_acc)).setText("80");
        idle();
        dialog.findViewById(R.id.edit_sure).performClick();
        // isActive turns false once the word has been saved and the dialog closed.
        runUntil(() -> !EditWordDialog.getInstance().isActive());
    }

    /** From the game's first page, in edit mode: a new type "Colours" and its group "Red". */
    static void newGroup(GameMainActivity game) throws Exception {
        page(game).getView().findViewById(R.id.img_edit_model).performClick();
        idle();
        assertTrue(page(game) instanceof MyGroupFragment);
        tap(page(game).getView(), R.id.game_group_recycler, 0, R.id.group_add_layout);
        tap(page(game).getView(), R.id.recycle_language, GameStudyTest.ENGLISH, R.id.ripple_view);
        assertTrue(page(game) instanceof EditTypeFragment);
        // The word classes, which the type page downloads, are there to offer for new words.
        runUntil(() -> {
            // A Realm is opened for each poll and always closed, so waiting leaves none open.
            Realm realm = RealmHelper.getRealm();
            try {
                return realm.where(JsonWrapper.class).findAll().size() > 0;
            } finally {
                realm.close();
            }
        });
        // A new type: its name, then its word with a picture from the album.
        addRow(page(game).getView(), R.id.game_type_recycler, R.id.item_edit_word, "Colours");
        newWord(game, false);
        // Saving the type's word moves on to its group page.
        runUntil(() -> page(game) instanceof EditGroupFragment);
        // A new group of the type: its name, then its word with a photo from the camera.
        addRow(page(game).getView(), R.id.game_group_recycler, R.id.edit_word_view, "Red");
        newWord(game, true);
        // Saving the group's word moves on to its item list.
        runUntil(() -> page(game) instanceof EditGroup2Fragment);
    }

    @Test
    public void createTypeAndGroup() throws Exception {
        GameMainActivity game = openGame().get();
        newGroup(game);
        // Both words reached the server with their pictures.
        assertEquals("Colours", GameEditing.word(StudySettings.getEditTypeId(), "en"));
        assertEquals("Red", GameEditing.word(StudySettings.getEditGroupId(), "en"));
        // The group's picture as the server keeps it, decoded from its bytes.
        Bitmap picture = BitmapFactory.decodeByteArray(GameEditing.picture(StudySettings.getEditGroupId()), 0,
                GameEditing.picture(StudySettings.getEditGroupId()).length);
        // The cropped 480 width reached the server unchanged.
        assertEquals(480, picture.getWidth());
        // The type's picture is only checked for being there.
        assertNotNull(GameEditing.picture(StudySettings.getEditTypeId()));
    }

    /** Finds the views of a class under a view. */
    static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        // Depth first, a parent before its children, so views come in the order of the view tree.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** In the step editor, a word is typed into the open slot and picked (at a place) from the words the server has. */
    static void word(GameMainActivity game, String word, int pick) throws Exception {
        View content = page(game).getView().findViewById(R.id.step_content_layout);
        EditWordView slot = null;
        for (EditWordView view : views(content, EditWordView.class, new ArrayList<>())) {
            // The first shown slot is taken; hidden slots of other steps are passed over.
            if (view.isShown() && slot == null) {
                slot = view;
            }
        }
        slot.findViewById(R.id.item_add).performClick();
        ((EditText) slot.findViewById(R.id.item_edit)).setText(word);
        slot.findViewById(R.id.item_sure).performClick();
        idle();
        runUntil(() -> EditWordDialog.getInstance().getView() != null
                && EditWordDialog.getInstance().getView().findViewById(R.id.edit_select_layout).getVisibility() == View.VISIBLE);
        View dialog = EditWordDialog.getInstance().getView();
        RecyclerView found = (RecyclerView) dialog.findViewById(R.id.edit_approved);
        // The count must exceed pick + 1: pick 1 waits for at least 3 rows.
        runUntil(() -> found.getAdapter().getItemCount() > pick + 1);
        row(found, pick).findViewById(R.id.word_layout).performClick();
        dialog.findViewById(R.id.edit_sure).performClick();
        runUntil(() -> !EditWordDialog.getInstance().isActive());
    }

    static void addWords(GameMainActivity game, String... words) throws Exception {
        for (String word : words) {
            word(game, word, 0);
        }
    }

    /** The step's word to ask and its three answers, in its first or second group; pick 1 takes the second of the same name. */
    static void askWord(GameMainActivity game, int group, String word, String answer, int pick) throws Exception {
        View content = page(game).getView().findViewById(R.id.step_content_layout);
        // 0 picks the first EditStep4View in tree order, 1 the second.
        EditStep4View view = views(content, EditStep4View.class, new ArrayList<>()).get(group);
        int[] slots = {R.id.item_step4_word, R.id.item_answer1, R.id.item_answer2, R.id.item_answer3};
        // In slot order: the asked word, the right answer, then two fixed other answers.
        String[] words = {word, answer, "cat", "dog"};
        for (int i = 0; i < 4; i++) {
            view.findViewById(slots[i]).performClick();
            // Only the right answer (i == 1) uses pick; every other slot takes the first word
            // found.
            word(game, words[i], i == 1 ? pick : 0);
        }
    }

    static void next(GameMainActivity game, int id) {
        View control = page(game).getView().findViewById(id);
        // A hidden control fails the test here instead of being clicked for nothing.
        assertEquals(View.VISIBLE, control.getVisibility());
        control.performClick();
        idle();
    }

    /**
     * A new group with an item walked through the seven steps of the step editor: its words,
     * the step before and the steps after, finished. Its sixth step asks "orange" (the fruit),
     * answered by the other "orange" (the colour); the item is back in the group's list.
     */
    static void walkItem(GameMainActivity game) throws Exception {
        newGroup(game);
        // View 0 taps the row itself, which opens the item.
        tap(page(game).getView(), R.id.game_group_recycler, 0, 0);
        runUntil(() -> page(game) instanceof EditStepFragment);
        runUntil(() -> page(game).getView().findViewById(R.id.load_group_layout).getVisibility() != View.VISIBLE);
        addWords(game, "apple", "banana");
        next(game, R.id.edit_next_control);
        addWords(game, "pear", "orange");
        // Back to the first step, whose words must still be there.
        next(game, R.id.edit_pre_control);
        assertEquals("apple", ((TextView) page(game).getView().findViewById(R.id.txt_step1_one)).getText().toString());
        next(game, R.id.edit_next_control);
        // Two steps on: past the second step, already filled, to the third.
        next(game, R.id.edit_next_control);
        addWords(game, "apple", "banana", "pear");
        next(game, R.id.edit_next_control);
        addWords(game, "cat", "dog", "bird");
        next(game, R.id.edit_next_control);
        addWords(game, "apple", "banana", "pear", "orange", "cat", "dog");
        next(game, R.id.edit_next_control);
        // A word put in a later answer first shows there.
        views(page(game).getView(), EditStep4View.class, new ArrayList<>()).get(0).findViewById(R.id.item_answer2).performClick();
        word(game, "bird", 0);
        assertEquals("bird", text(page(game).getView(), R.id.item_answer2));
        // Pick 1 answers with the second "orange" found.
        askWord(game, 0, "orange", "orange", 1);
        askWord(game, 1, "fish", "fish", 0);
        next(game, R.id.edit_next_control);
        askWord(game, 0, "apple", "apple", 0);
        askWord(game, 1, "pear", "pear", 0);
        // On the seventh step finish replaces next.
        next(game, R.id.edit_finish_control);
        runUntil(() -> page(game) instanceof EditGroup2Fragment);
        // Two rows: the saved item and the add tile.
        runUntil(() -> names(game, R.id.item_text).size() == 2);
    }

    @Test
    public void stepEditorAndCommit() throws Exception {
        GameMainActivity game = openGame().get();
        walkItem(game);
        int user = AccountManager.getInstance().getUserId();
        JSONObject item = GameEditing.groups(user).get(0);
        // One entry for each of the seven steps.
        assertEquals(7, new JSONArray(item.optString("datas")).length());
        assertEquals(0, item.optInt("is_over"));
        // In my groups, the saved group is committed.
        for (int i = 0; i < 4; i++) {
            // Four back keys lead from the item list to my groups.
            back(game);
        }
        assertTrue(page(game) instanceof MyGroupFragment);
        runUntil(() -> names(game, R.id.group_name).contains("Red"));
        tap(page(game).getView(), R.id.game_group_recycler, names(game, R.id.group_name).indexOf("Red"), R.id.group_commit);
        // Once committed, Red leaves this list and one row is left.
        runUntil(() -> names(game, R.id.group_name).size() == 1);
        assertEquals(0, item.optInt("status"));
        page(game).getView().findViewById(R.id.img_commit).performClick();
        idle();
        // The commit list shows Red with no add tile.
        assertEquals(Arrays.asList("Red"), names(game, R.id.group_name));
        // A reviewer passes it: next time in my groups, it is listed as a success, not a failure.
        GameEditing.review(user, StudySettings.getEditGroupId(), true);
        // Leaving and entering edit mode again makes my groups load afresh.
        back(game);
        page(game).getView().findViewById(R.id.img_edit_model).performClick();
        idle();
        page(game).getView().findViewById(R.id.img_suc).performClick();
        idle();
        runUntil(() -> names(game, R.id.group_name).equals(Arrays.asList("Red")));
        page(game).getView().findViewById(R.id.img_fail).performClick();
        idle();
        // A passed group is not listed under failures.
        assertEquals(0, names(game, R.id.group_name).size());
    }

    /** The back key. */
    static void back(GameMainActivity game) {
        // Sent through onKeyDown, so the game's own back handling runs as for a real key.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The items of the list on the page, once loaded (the "add" tile too). */
    static List<String> names(GameMainActivity game, int textId) throws Exception {
        // The list is read only once the loading overlay has gone.
        runUntil(() -> page(game).getView().findViewById(R.id.load_group_layout).getVisibility() != View.VISIBLE);
        return names((RecyclerView) page(game).getView().findViewById(R.id.game_group_recycler), textId);
    }

    static List<String> names(RecyclerView list, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is laid out through row, so items off screen are read too.
            names.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    @Test
    public void myGroups() throws Exception {
        GameMainActivity game = openGame().get();
        newGroup(game);
        int user = AccountManager.getInstance().getUserId();
        // An item of the group: the two words of its first step, then out of the step editor.
        tap(page(game).getView(), R.id.game_group_recycler, 0, 0);
        runUntil(() -> page(game) instanceof EditStepFragment);
        runUntil(() -> page(game).getView().findViewById(R.id.load_group_layout).getVisibility() != View.VISIBLE);
        addWords(game, "apple", "banana");
        page(game).getView().findViewById(R.id.step_exit).performClick();
        runUntil(() -> page(game) instanceof EditGroup2Fragment);
        runUntil(() -> names(game, R.id.item_text).size() == 2);
        // Apple and banana, as server ids 101 and 102, in the item's one step.
        assertEquals("[{\"key\":1,\"data\":[101,102]}]", GameEditing.groups(user).get(0).optString("datas"));
        // The item opens again with its words; a second item, deleted.
        tap(page(game).getView(), R.id.game_group_recycler, 0, R.id.item_edit_btn);
        runUntil(() -> page(game) instanceof EditStepFragment);
        // The second word shows in the first step's second layout.
        runUntil(() -> "banana".equals(text(page(game).getView().findViewById(R.id.layout_step1_two), R.id.txt_step1_one)));
        page(game).getView().findViewById(R.id.step_exit).performClick();
        runUntil(() -> page(game) instanceof EditGroup2Fragment);
        // Row 1 is the add tile: tapping it starts a second item.
        tap(page(game).getView(), R.id.game_group_recycler, 1, 0);
        runUntil(() -> page(game) instanceof EditStepFragment);
        runUntil(() -> page(game).getView().findViewById(R.id.load_group_layout).getVisibility() != View.VISIBLE);
        addWords(game, "cat", "dog");
        page(game).getView().findViewById(R.id.step_exit).performClick();
        runUntil(() -> page(game) instanceof EditGroup2Fragment);
        runUntil(() -> names(game, R.id.item_text).size() == 3);
        // Each item is its own record on the server.
        assertEquals(2, GameEditing.groups(user).size());
        tap(page(game).getView(), R.id.game_group_recycler, 1, R.id.item_delete_btn);
        ((TipDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.txt_dialog_sure).performClick();
        runUntil(() -> names(game, R.id.item_text).size() == 2);
        // Deleting the item deletes its record on the server too.
        assertEquals(1, GameEditing.groups(user).size());
        // The group is renamed in the type's group list.
        back(game);
        assertTrue(page(game) instanceof EditGroupFragment);
        runUntil(() -> names(game, R.id.group_name).contains("Red"));
        tap(page(game).getView(), R.id.game_group_recycler, names(game, R.id.group_name).indexOf("Red"), R.id.group_name);
        View edit = row((RecyclerView) page(game).getView().findViewById(R.id.game_group_recycler),
                names(game, R.id.group_name).indexOf("Red")).findViewById(R.id.edit_word_view);
        ((EditText) edit.findViewById(R.id.item_edit)).setText("Scarlet");
        edit.findViewById(R.id.item_sure).performClick();
        // Renaming goes through the word dialog, where an existing word is picked.
        runUntil(() -> EditWordDialog.getInstance().getView() != null
                && ((RecyclerView) EditWordDialog.getInstance().getView().findViewById(R.id.edit_old_recycler)).getAdapter().getItemCount() > 0);
        row((RecyclerView) EditWordDialog.getInstance().getView().findViewById(R.id.edit_old_recycler), 0)
                .findViewById(R.id.word_layout).performClick();
        EditWordDialog.getInstance().getView().findViewById(R.id.edit_sure).performClick();
        // The server takes the new name before the list shows it.
        runUntil(() -> "Scarlet".equals(GameEditing.word(StudySettings.getEditGroupId(), "en")));
        runUntil(() -> names(game, R.id.group_name).contains("Scarlet"));
        // The type is renamed in the type list.
        back(game);
        RecyclerView types = (RecyclerView) page(game).getView().findViewById(R.id.game_type_recycler);
        runUntil(() -> names(types, R.id.type_name).contains("Colours"));
        View type = row(types, names(types, R.id.type_name).indexOf("Colours"));
        type.findViewById(R.id.type_name).performClick();
        ((EditText) type.findViewById(R.id.item_edit)).setText("Colors");
        type.findViewById(R.id.item_sure).performClick();
        runUntil(() -> names(types, R.id.type_name).contains("Colors"));
        assertEquals("Colors", GameEditing.word(StudySettings.getEditTypeId(), "en"));
        // My groups: saved, none committed; deleted, the server keeps none.
        back(game);
        back(game);
        assertTrue(page(game) instanceof MyGroupFragment);
        runUntil(() -> names(game, R.id.group_name).contains("Scarlet"));
        // The type column of my groups: Colors, and empty text on the add tile.
        assertEquals(Arrays.asList("Colors", ""), names(game, R.id.type_name));
        page(game).getView().findViewById(R.id.img_commit).performClick();
        idle();
        // Nothing was committed, so the commit list is empty.
        assertEquals(0, names(game, R.id.group_name).size());
        page(game).getView().findViewById(R.id.img_saved).performClick();
        idle();
        tap(page(game).getView(), R.id.game_group_recycler, 0, R.id.group_delete);
        ((TipDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.txt_dialog_sure).performClick();
        // Only the add tile is left.
        runUntil(() -> names(game, R.id.group_name).size() == 1);
        assertTrue(GameEditing.groups(user).isEmpty());
    }

    /** The item at a position opens in the step editor, loaded. */
    static void openItem(GameMainActivity game, int position, int viewId) throws Exception {
        tap(page(game).getView(), R.id.game_group_recycler, position, viewId);
        runUntil(() -> page(game) instanceof EditStepFragment);
        runUntil(() -> page(game).getView().findViewById(R.id.load_group_layout).getVisibility() != View.VISIBLE);
    }

    @Test
    public void unsentEditsOutliveASync() throws Exception {
        GameMainActivity game = openGame().get();
        newGroup(game);
        openItem(game, 0, 0);
        addWords(game, "apple", "banana");
        page(game).getView().findViewById(R.id.step_exit).performClick();
        runUntil(() -> page(game) instanceof EditGroup2Fragment);
        runUntil(() -> names(game, R.id.item_text).size() == 2);
        // The saved item gets a second step, and the user leaves with the back key, sending nothing.
        openItem(game, 0, R.id.item_edit_btn);
        // A second step is added, then the editor goes back to the first.
        next(game, R.id.edit_next_control);
        addWords(game, "pear", "orange");
        next(game, R.id.edit_pre_control);
        // The back key, not step_exit, leaves the editor.
        back(game);
        runUntil(() -> page(game) instanceof EditGroup2Fragment);
        // A new item, left the same way, is sent when the group's items show again.
        openItem(game, 1, 0);
        addWords(game, "cat", "dog");
        back(game);
        runUntil(() -> page(game) instanceof EditGroup2Fragment);
        // The third row shows once the new item left by the back key has been sent.
        runUntil(() -> names(game, R.id.item_text).size() == 3);
        // The saved item, opened and left again, sends its second step too.
        openItem(game, 0, R.id.item_edit_btn);
        // Leaving by step_exit now also sends the second step kept since the back key.
        page(game).getView().findViewById(R.id.step_exit).performClick();
        runUntil(() -> page(game) instanceof EditGroup2Fragment);
        // Item 0's record holds both steps: apple and banana as 101 and 102, then pear and orange
        // as 103 and 104.
        assertEquals("[{\"key\":1,\"data\":[101,102]},{\"key\":1,\"data\":[103,104]}]",
                GameEditing.groups(AccountManager.getInstance().getUserId()).get(0).optString("datas"));
    }

    @Test
    public void correctTranslation() throws Exception {
        GameMainActivity game = openGame().get();
        walkItem(game);
        for (int i = 0; i < 4; i++) {
            back(game);
        }
        // The group's languages: Chinese has a translation to correct ("orange" asked, the colour picked).
        runUntil(() -> names(game, R.id.group_name).contains("Red"));
        int user = AccountManager.getInstance().getUserId();
        // brokens is filled in once the server has found a translation to correct.
        runUntil(() -> !GameEditing.groups(user).get(0).optString("brokens").isEmpty());
        // Going back and entering edit mode again reloads my groups with the broken mark.
        back(game);
        page(game).getView().findViewById(R.id.img_edit_model).performClick();
        idle();
        runUntil(() -> names(game, R.id.group_name).contains("Red"));
        tap(page(game).getView(), R.id.game_group_recycler, names(game, R.id.group_name).indexOf("Red"), R.id.group_name);
        assertTrue(page(game) instanceof GroupLanguageFragment);
        RecyclerView languages = (RecyclerView) page(game).getView().findViewById(R.id.game_group_recycler);
        runUntil(() -> languages.getAdapter() != null && languages.getAdapter().getItemCount() > 1);
        // The last marked row is taken; -1 is kept if no row has the mark.
        int broken = -1;
        for (int i = 0; i < languages.getAdapter().getItemCount(); i++) {
            if (row(languages, i).findViewById(R.id.lang_group_broken).getVisibility() == View.VISIBLE) {
                broken = i;
            }
        }
        tap(page(game).getView(), R.id.game_group_recycler, broken, 0);
        Intent correct = shadowOf(game).getNextStartedActivity();
        // The marked language is simplified Chinese.
        assertEquals("zh_cn", correct.getStringExtra("language"));
        CorrectTransActivity screen = GameStudyTest.opened(Robolectric.buildActivity(CorrectTransActivity.class, correct).setup()).get();
        // The picked answer's translation, corrected to the asked word's; then finished.
        View question = screen.findViewById(R.id.correct_view2);
        // The picked answer's translation is loaded after the screen opens.
        runUntil(() -> "橙色".equals(((TextView) question.findViewById(R.id.item_answer1)).getText().toString()));
        question.findViewById(R.id.item_answer1).performClick();
        EditWordView edit = (EditWordView) question.findViewById(R.id.edit_word_view);
        ((EditText) edit.findViewById(R.id.item_edit)).setText("橙子");
        edit.findViewById(R.id.item_sure).performClick();
        runUntil(() -> screen.findViewById(R.id.correct_finish_control).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.correct_finish_control).performClick();
        runUntil(screen::isFinishing);
        // Finishing sends exactly one correction.
        assertEquals(1, GameEditing.corrections().size());
        JSONObject sent = GameEditing.corrections().get(0);
        // id and qid are server ids of this item's words; the content is the typed correction.
        assertEquals(105, sent.optInt("id"));
        assertEquals(104, sent.optInt("qid"));
        assertEquals("zh_cn", sent.optString("lang"));
        assertEquals("橙子", sent.optString("content"));
    }
}
