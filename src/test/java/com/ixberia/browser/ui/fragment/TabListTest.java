package com.ixberia.browser.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.browser.core.PageIndexDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Tabs, through the tab list as MainActivity shows it (MainActivity does not build yet, so the
 * list's listener records what it would be asked to do): newest tab first, switch, close, new,
 * close all.
 */
@RunWith(RobolectricTestRunner.class)
public class TabListTest {

    private final List<String> calls = new ArrayList<>();

    private final PageIndexDialog.PageIndexListener listener = new PageIndexDialog.PageIndexListener() {
        @Override public void onIndexClosed() { calls.add("closeAll"); }
        @Override public void onNewPageRequested() { calls.add("new"); }
        @Override public void onPageSelected(int position, boolean isCloseMenu) { calls.add("close " + position + " " + isCloseMenu); }
        @Override public void onPageRemoved(BrowserFragment fragment) { calls.add("show " + fragment.getTabTag()); }
    };

    private static BrowseUrlTest.Page tab(String tag, long lastTime) {
        BrowseUrlTest.Page page = new BrowseUrlTest.Page();
        page.title = tag;
        page.lastTime = lastTime;
        return page;
    }

    @Test
    public void switchCloseAddAndClearTabs() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinkedList<BrowserFragment> tabs = new LinkedList<>();
        tabs.add(tab("old", 1000L));
        tabs.add(tab("new", 2000L));
        PageIndexDialog<BrowserFragment> list = new PageIndexDialog<>(activity, listener);
        list.showPages(tabs);

        // Newest first; a page without a title is labelled by its place in the list.
        assertEquals("new", tabs.get(0).getTabTag());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.SwipeDismissListView);
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("Page 2", ((TextView) second.findViewById(R.id.TextView_title)).getText().toString());

        second.findViewById(R.id.ImageView_close).performClick();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertEquals(false, dialog.isShowing());

        list.showPages(tabs);
        ShadowDialog.getLatestDialog().findViewById(R.id.ImageView_add).performClick();
        list.showPages(tabs);
        ShadowDialog.getLatestDialog().findViewById(R.id.ImageView_dustbin).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[close 1 true, show new, new, closeAll]", calls.toString());
    }
}
