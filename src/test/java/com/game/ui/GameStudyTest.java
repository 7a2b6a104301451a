package com.game.ui;

import static com.ixberia.browser.ui.MainScreenTest.launch;
import static com.ixberia.browser.ui.MainScreenTest.logIn;
import static com.ixberia.browser.ui.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.game.adapter.GameGroupAdapter;
import com.game.dialog.GameReadDialog;
import com.game.dialog.TipDialog;
import com.game.service.MusicService;
import com.game.widget.StudyKey1View;
import com.game.widget.StudyKey2View;
import com.game.widget.StudyKey4View;

import app.model.GroupProgress;
import app.model.StudySession;
import app.model.StudySummary;
import app.speech.StudySettings;
import app.user.AccountManager;

import io.realm.Realm;

import com.game.fragment.GameEnterFragment;
import com.game.fragment.GameGroupFragment;
import com.game.fragment.GameLanugageFragment;
import com.game.fragment.GameTypeFragment;
import com.ixberia.browser.R;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.browser.model.AppInfo;
import com.ixberia.browser.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import server.Game;
import server.StubServer;
import speech.SpokenWords;

/**
 * The study game from its home tile, against the server stand-in's study content.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStudyTest {

    /** Places of English and Chinese in the language list, where no language was picked before. */
    static final int ENGLISH = 3;
    /**
     * openGame logs in a new account for every test, so the list order these places assume holds
     * at each start.
     */
    static final int CHINESE = 16;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        AccountManager.getInstance().clearInstance();
        // The read-aloud steps record speech; granted up front so no permission prompt stops the
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        clearStudyRecords();
    }

    /** The in-memory Realm outlives a test: each starts with no study records. */
    static void clearStudyRecords() {
        Realm realm = RealmHelper.getRealm();
        realm.beginTransaction();
        realm.delete(StudySummary.class);
        realm.delete(StudySession.class);
        realm.delete(GroupProgress.class);
        realm.commitTransaction();
        // Closed here because it was opened here.
        realm.close();
    }

    /** The game's screens a test opened: closed after it, so that none of them hears the next test's events. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            // Lifecycle steps run in order, down to destroy.
            screen.pause().stop().destroy();
        }
        // The list is static and shared by all tests: cleared so no controller is destroyed a
        // second time.
        opened.clear();
    }

    static <T extends ActivityController<?>> T opened(T screen) {
        opened.add(screen);
        return screen;
    }

    /**
     * Runs only what is due now on the main looper, without moving its clock; runUntil moves the
     * clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as a new account, launches the app and taps the game's home tile. */
    static ActivityController<GameMainActivity> openGame() throws Exception {
        logIn(null);
        MainActivity main = launch();
        GridView grid = (GridView) main.findViewById(R.id.DynamicGridView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        // Position 0 is clicked next, so it must be the game's tile.
        assertEquals("eotu://language_game", ((AppInfo) grid.getAdapter().getItem(0)).getDomain());
        // The item's view is made through the adapter, because the grid may have no laid-out
        // children to click.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle();
        // Robolectric only records a started activity and never runs it: the test builds the next
        // screen itself from the recorded intent, as every later step does.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GameMainActivity.class.getName(), next.getComponent().getClassName());
        return opened(Robolectric.buildActivity(GameMainActivity.class, next).setup());
    }

    static Fragment page(GameMainActivity game) {
        // Every game page lives in this one container; the current page is whichever fragment is
        // in it.
        return game.getSupportFragmentManager().findFragmentById(R.id.splash_fragment);
    }

    /** Taps the item at a position of a list, or the view of that item with the id. */
    static void tap(View root, int listId, int position, int viewId) throws Exception {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        // Waits for at least position + 1 items before scrolling to the position.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // A RecyclerView makes view holders only when laid out: without this measure and layout at
        // 1080x1920, findViewHolderForAdapterPosition gives null even for a scrolled-to item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        idle();
    }

    /** Lets the app's clock run in steps until the condition holds. */
    static void runUntil(Callable<Boolean> condition) throws Exception {
        // The 20 s limit is wall time. Each pass moves the main looper's clock 100 ms, then sleeps
        // 5 ms so work on other threads can post its results.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Picks the language at a place of the list, the first type and its first group; the study opens. */
    static ActivityController<GameStudyActivity> startStudy(ActivityController<GameMainActivity> game, int language) throws Exception {
        // The page is read again before each tap, since each tap replaces it.
        tap(page(game.get()).getView(), R.id.recycle_language, language, R.id.ripple_view);
        tap(page(game.get()).getView(), R.id.game_type_recycler, 0, 0);
        tap(page(game.get()).getView(), R.id.game_group_recycler, 0, R.id.group_content_layout);
        Intent study = shadowOf(game.get()).getNextStartedActivity();
        return opened(Robolectric.buildActivity(GameStudyActivity.class, study).setup());
    }

    /** The read-aloud dialog opens; the user says the words, and the dialog closes after the round. */
    static void readAloud(String... said) throws Exception {
        runUntil(() -> GameReadDialog.getInstance().isShown());
        // Set only once the dialog shows, so an earlier round can't take these words. One entry is
        // one try, joined with "|": ("", "apple") gives "|apple".
        System.setProperty(SpokenWords.PROPERTY, String.join("|", said));
        runUntil(() -> !GameReadDialog.getInstance().isShown());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void studyRound() throws Exception {
        ActivityController<GameMainActivity> game = openGame();
        GameStudyActivity study = startStudy(game, ENGLISH).get();
        // Key 1: each card is uncovered with a tap and read aloud; nothing heard, it listens on.
        readCard(study, "apple", "", "apple");
        readCard(study, "banana", "Banana!");
        // Key 2: the spoken word's picture is picked (for the first word a wrong one, three times),
        // then read aloud.
        String previous = "";
        for (int i = 0; i < 3; i++) {
            // A copy that is effectively final for the lambda, since previous changes each pass.
            String last = previous;
            runUntil(() -> study.studyStepView instanceof StudyKey2View
                    && !text(study.studyStepView, R.id.step2_word_txt).equals(last)
                    && ready(picture(study, text(study.studyStepView, R.id.step2_word_txt), true)));
            String word = text(study.studyStepView, R.id.step2_word_txt);
            if (i == 0) {
                for (int wrong = 0; wrong < 3; wrong++) {
                    picture(study, word, false).findViewById(R.id.item_word_img).performClick();
                    // The cover comes back after a wrong pick, so the next pick waits for it to
                    // lift. After the third pick the round moves on, so there is nothing to wait
                    // for.
                    if (wrong < 2) {
                        runUntil(() -> ready(picture(study, word, false)));
                    }
                }
            } else {
                picture(study, word, true).findViewById(R.id.item_word_img).performClick();
                readAloud(word);
            }
            previous = word;
        }
        // The round ends: the game underneath comes back at its enter page with the statistics.
        View enter = backAtEnterPage(game, study, "5/5");
        assertEquals("4", text(enter, R.id.txt_last_right_count));
        assertEquals("1", text(enter, R.id.txt_last_wrong_count));
        assertEquals("5/5", text(enter, R.id.txt_total_count));
        // The results reached the server.
        runUntil(() -> Game.storedData(AccountManager.getInstance().getUserId(), 1, "en") != null);
        JSONObject total = new JSONObject(Game.storedData(AccountManager.getInstance().getUserId(), 1, "en"))
                .getJSONArray("type_datas").getJSONObject(0).getJSONObject("total");
        assertEquals(4, total.getInt("right_count"));
        assertEquals(1, total.getInt("wrong_count"));
    }

    /** The study closes and the game underneath comes back at its enter page, showing the round's count. */
    static View backAtEnterPage(ActivityController<GameMainActivity> game, GameStudyActivity study, String count) throws Exception {
        runUntil(study::isFinishing);
        Intent back = shadowOf(study).getNextStartedActivity();
        assertEquals(GameMainActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP with SINGLE_TOP hands the intent to the game already running, through
        // onNewIntent, rather than to a new one; that is why it is delivered to the same
        // controller below.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        game.newIntent(back);
        runUntil(() -> page(game.get()) instanceof GameEnterFragment && page(game.get()).getView() != null
                && text(page(game.get()).getView(), R.id.txt_last_count).equals(count));
        return page(game.get()).getView();
    }

    /** Key 1's card is uncovered with a tap, and the user says the words. */
    static void readCard(GameStudyActivity study, String word, String... said) throws Exception {
        // Waits for this card's word, so the tap doesn't reach the card before it.
        runUntil(() -> study.studyStepView instanceof StudyKey1View
                && text(study.studyStepView, R.id.txt_step1_one).equals(word));
        study.findViewById(R.id.step1_card).performClick();
        readAloud(said);
    }

    /** Key 4, in one half: the answer filling the sentence's gap is tapped until taken; the sentence is read aloud. */
    static void fillIn(GameStudyActivity study, int half, String sentence, String word) throws Exception {
        runUntil(() -> study.studyStepView instanceof StudyKey4View
                && text(study.studyStepView.findViewById(half), R.id.item_step4_word).equals(sentence.replace(word, "_______")));
        View view = study.studyStepView.findViewById(half);
        for (int id : new int[]{R.id.item_answer1, R.id.item_answer2, R.id.item_answer3}) {
            if (text(view, id).equals(word)) {
                // Tapped again on each clock step until the read-aloud dialog opens, so a tap made
                // before the answer takes taps is repeated.
                runUntil(() -> {
                    view.findViewById(id).performClick();
                    return GameReadDialog.getInstance().isShown();
                });
            }
        }
        readAloud(sentence);
    }

    @Test
    public void fillInTheGaps() throws Exception {
        ActivityController<GameMainActivity> game = openGame();
        tap(page(game.get()).getView(), R.id.recycle_language, ENGLISH, R.id.ripple_view);
        // Position 2 is the type whose study runs key 4.
        tap(page(game.get()).getView(), R.id.game_type_recycler, 2, 0);
        tap(page(game.get()).getView(), R.id.game_group_recycler, 0, R.id.group_content_layout);
        GameStudyActivity study = opened(Robolectric.buildActivity(GameStudyActivity.class,
                shadowOf(game.get()).getNextStartedActivity()).setup()).get();
        fillIn(study, R.id.step4_view1, "I eat an apple", "apple");
        fillIn(study, R.id.step4_view2, "The dog runs", "dog");
        // The next set of sentences takes answers too.
        fillIn(study, R.id.step4_view1, "A bird sings", "bird");
        fillIn(study, R.id.step4_view2, "The cat sleeps", "cat");
        runUntil(study::isFinishing);
    }

    @Test
    public void readAloudInChinese() throws Exception {
        ActivityController<GameMainActivity> game = openGame();
        GameStudyActivity study = startStudy(game, CHINESE).get();
        // Other characters of the same sound are taken.
        readCard(study, "苹果", "平果");
        // Nothing heard: it listens again; then three wrong tries end the round as failed.
        readCard(study, "香蕉", "", "西瓜", "橙子", "梨");
        // The user leaves the study; what was done is kept.
        runUntil(() -> study.studyStepView instanceof StudyKey2View);
        study.findViewById(R.id.study_exit).performClick();
        ((TipDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.txt_dialog_sure).performClick();
        // One word right, since 平果 is taken for 苹果, and one failed after three tries: 2/5.
        View enter = backAtEnterPage(game, study, "2/5");
        assertEquals("1", text(enter, R.id.txt_last_right_count));
        assertEquals("1", text(enter, R.id.txt_last_wrong_count));
    }

    /** Whether a picture of key 2 can be picked (its cover is off). */
    static boolean ready(View picture) {
        return picture.findViewById(R.id.item_top_img).getVisibility() == View.GONE;
    }

    /** The picture of key 2 showing the word, or one that doesn't. */
    static View picture(GameStudyActivity study, String word, boolean showing) {
        for (int id : new int[]{R.id.step2_img_1, R.id.step2_img_2, R.id.step2_img_3}) {
            View view = study.findViewById(id);
            if (text(view, R.id.item_word_txt).equals(word) == showing) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void pauseExitRestartAndHistory() throws Exception {
        ActivityController<GameMainActivity> game = openGame();
        GameStudyActivity study = startStudy(game, ENGLISH).get();
        runUntil(() -> study.studyStepView instanceof StudyKey1View);
        // Pause and continue.
        study.findViewById(R.id.study_pause).performClick();
        idle();
        assertEquals(2, study.presenter.getState());
        pauseDialog(study).findViewById(R.id.study_continue).performClick();
        idle();
        assertEquals(1, study.presenter.getState());
        readCard(study, "apple", "apple");
        // Pause and exit: the round so far is kept.
        study.findViewById(R.id.study_pause).performClick();
        idle();
        pauseDialog(study).findViewById(R.id.study_exit).performClick();
        // Only apple was read: 1/5.
        View enter = backAtEnterPage(game, study, "1/5");
        // Restarting the group starts a new study of it.
        enter.findViewById(R.id.img_group_restart).performClick();
        idle();
        Intent again = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(GameStudyActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(11, again.getIntExtra("group_id", -1));
        // Back on the group page, the history shows the totals.
        enter.findViewById(R.id.img_back).performClick();
        idle();
        assertTrue(page(game.get()) instanceof GameGroupFragment);
        groupHistory(game.get(), 1, "1/5", "1", "0");

        // With no study language saved, the study speaks in the app's language and goes on to the
        // read-aloud round.
        StudySettings.setStudyLanguage("");
        // The restart intent recorded above, launched only now.
        GameStudyActivity restarted = opened(Robolectric.buildActivity(GameStudyActivity.class, again).setup()).get();
        runUntil(() -> restarted.studyStepView instanceof StudyKey1View);
        restarted.findViewById(R.id.step1_card).performClick();
        runUntil(() -> GameReadDialog.getInstance().isShown());
        assertEquals("apple", text(GameReadDialog.getInstance().getView(), R.id.txt_read_words));
    }

    @Test
    public void resultsComeBackOnFreshInstall() throws Exception {
        ActivityController<GameMainActivity> game = openGame();
        GameStudyActivity study = startStudy(game, ENGLISH).get();
        // One word right, one wrong; leaving through pause and exit uploads the results.
        readCard(study, "apple", "apple");
        readCard(study, "banana", "cherry", "cherry", "cherry");
        runUntil(() -> study.studyStepView instanceof StudyKey2View);
        study.findViewById(R.id.study_pause).performClick();
        idle();
        pauseDialog(study).findViewById(R.id.study_exit).performClick();
        backAtEnterPage(game, study, "2/5");
        runUntil(() -> Game.storedData(AccountManager.getInstance().getUserId(), 1, "en") != null);
        // The study records are gone as on a new phone: the group's results come back from the server.
        clearStudyRecords();
        ActivityController<GameMainActivity> again = opened(Robolectric.buildActivity(GameMainActivity.class, game.get().getIntent()).setup());
        // English, picked before, comes first.
        tap(page(again.get()).getView(), R.id.recycle_language, 0, R.id.ripple_view);
        tap(page(again.get()).getView(), R.id.game_type_recycler, 0, 0);
        groupHistory(again.get(), 2, "2/5", "1", "1");
    }

    /** The group page's first group, once studied that many times, and the totals its history shows. */
    private static void groupHistory(GameMainActivity game, int studied, String total, String right, String wrong) throws Exception {
        RecyclerView groups = (RecyclerView) page(game).getView().findViewById(R.id.game_group_recycler);
        // The adapter fills in later, so this waits until the first group reports the expected
        // study count.
        runUntil(() -> groups.getAdapter().getItemCount() > 0 && ((GameGroupAdapter) groups.getAdapter()).getItem(0).studyCount == studied);
        page(game).getView().findViewById(R.id.game_group_record).performClick();
        idle();
        // The history dialog's views are searched from the root of one of them.
        View history = ShadowDialog.getLatestDialog().findViewById(R.id.txt_total_count).getRootView();
        assertEquals(total, text(history, R.id.txt_total_count));
        assertEquals(right, text(history, R.id.txt_right_count));
        assertEquals(wrong, text(history, R.id.txt_wrong_count));
    }

    static View pauseDialog(GameStudyActivity study) {
        return ((DialogFragment) study.getSupportFragmentManager().findFragmentByTag("pause_dialog")).getView();
    }

    @Test
    public void backgroundMusic() throws Exception {
        ActivityController<GameMainActivity> game = openGame();
        // The open game binds the music service.
        ServiceConnection connection = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0);
        assertTrue(connection instanceof GameMainServiceConnection);
        // The service starts and binds; this host has no media player for the music, and it goes on without one.
        ServiceController<MusicService> music = Robolectric.buildService(MusicService.class).create();
        assertNotNull(music.get().onBind(new Intent(game.get(), MusicService.class)));
        // The volume slider's setting reaches the music.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action_voice_changed").putExtra("vol", 30));
        idle();
        assertEquals(30, StudySettings.getBgMusicVolumePercent());
        // Leaving the game unbinds it.
        opened.remove(game);
        game.pause();
        // The connection is already unbound at pause, before stop or destroy.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(connection));
        music.destroy();
        game.stop().destroy();
    }

    @Test
    public void openGameAndPickLanguageTypeGroup() throws Exception {
        GameMainActivity game = openGame().get();
        assertTrue(page(game) instanceof GameLanugageFragment);
        tap(page(game).getView(), R.id.recycle_language, 3, R.id.ripple_view);
        assertTrue(page(game) instanceof GameTypeFragment);
        tap(page(game).getView(), R.id.game_type_recycler, 0, 0);
        assertTrue(page(game) instanceof GameGroupFragment);
        tap(page(game).getView(), R.id.game_group_recycler, 0, R.id.group_content_layout);
        Intent study = shadowOf(game).getNextStartedActivity();
        assertEquals(GameStudyActivity.class.getName(), study.getComponent().getClassName());
    }
}

