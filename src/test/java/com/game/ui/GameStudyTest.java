package com.game.ui;

import static com.ixberia.browser.ui.MainScreenTest.launch;
import static com.ixberia.browser.ui.MainScreenTest.logIn;
import static com.ixberia.browser.ui.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.user.AccountManager;

import com.game.fragment.GameEnterFragment;
import com.game.fragment.GameGroupFragment;
import com.game.fragment.GameLanugageFragment;
import com.game.fragment.GameTypeFragment;
import com.ixberia.browser.R;
import com.ixberia.browser.model.AppInfo;
import com.ixberia.browser.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * The study game from its home tile, against the server stand-in's study content.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStudyTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        AccountManager.getInstance().clearInstance();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as a new account, launches the app and taps the game's home tile. */
    static GameMainActivity openGame() throws Exception {
        logIn(null);
        MainActivity main = launch();
        GridView grid = (GridView) main.findViewById(R.id.DynamicGridView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        assertEquals("eotu://language_game", ((AppInfo) grid.getAdapter().getItem(0)).getDomain());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GameMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GameMainActivity.class, next).setup().get();
    }

    static Fragment page(GameMainActivity game) {
        return game.getSupportFragmentManager().findFragmentById(R.id.splash_fragment);
    }

    /** Taps the item at a position of a list, or the view of that item with the id. */
    static void tap(View root, int listId, int position, int viewId) throws Exception {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        idle();
    }

    @Test
    public void openGameAndPickLanguageTypeGroup() throws Exception {
        GameMainActivity game = openGame();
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
