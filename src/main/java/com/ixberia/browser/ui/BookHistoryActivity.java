/*
 * Hosts two tabs, bookmarks and browsing history, in one container, and switches between two
 * fragments that are created once and reused. A shared edit mode swaps the toolbar buttons and is
 * forwarded to whichever fragment is current. Leaving edit mode through the right button reloads
 * the bookmark data or asks the history fragment to clear records. Because setEditMode picks its
 * fragment from currentTab, a tab switch turns edit mode off before currentTab changes, and the
 * back key or back icon leaves edit mode before the screen closes.
 */
package com.ixberia.browser.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixberia.browser.R;
import com.ixberia.browser.ui.fragment.BookMarkFragment;
import com.ixberia.browser.ui.fragment.BrowserHistoryFragment;

import me.grantland.widget.AutofitTextView;

public class BookHistoryActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.icon_left)
    ImageView mImgLeft;
    @Bind(R.id.txt_left)
    TextView mTxtLeft;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.txt_book)
    AutofitTextView mBookPagerTxt;
    @Bind(R.id.txt_history)
    AutofitTextView mHistoryPagerTxt;

    /**
     * Tab ids compared against currentTab; tabBook equals the initial value of currentTab, so the
     * screen opens on bookmarks.
     */
    public final int tabBook = 0x00, tabHistory = 0x01;

    BookMarkFragment bookMarkFragment;
    BrowserHistoryFragment historyFragment;

    /**
     * Selected tab; setEditMode and toggleEditMode read it to decide which fragment to act on.
     */
    private int currentTab = 0;
    /**
     * True while the current fragment is in editing state; handleBack and toggleEditMode branch on
     * it.
     */
    private boolean editMode = false;

    @OnClick({R.id.icon_left, R.id.txt_left, R.id.txt_right, R.id.txt_book, R.id.txt_history})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_left:
                handleBack();
                break;
            case R.id.txt_left:
                // The left text button is visible only in edit mode and ends it without the reload
                // or clear action.
                setEditMode(false);
                break;
            case R.id.txt_right:
                toggleEditMode();
                break;
            case R.id.txt_book:
                if (currentTab != tabBook) {
                    // Edit mode is turned off while currentTab still names the old tab, so the old
                    // fragment's editing is switched off before the new tab shows.
                    setEditMode(false);
                    switchTab(tabBook);
                }
                break;

            case R.id.txt_history:
                if (currentTab != tabHistory) {
                    setEditMode(false);
                    switchTab(tabHistory);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_history);
        ButterKnife.bind(this);
        // 设置沉浸状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
        }

        initViews();

    }

    private void handleBack() {
        if (editMode) {
            setEditMode(false);
        } else {
            finish();
        }
    }

    private void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mBookPagerTxt.setText(R.string.label_mark);
        mHistoryPagerTxt.setText(R.string.label_history);

        mImgLeft.setVisibility(View.VISIBLE);
        mTxtLeft.setVisibility(View.GONE);
        mTxtRight.setText(R.string.label_edit);

        // Both fragments are built once here, and every later switchTab call reuses them instead
        // of creating new ones.
        bookMarkFragment = new BookMarkFragment();
        historyFragment = new BrowserHistoryFragment();

        // currentTab is still 0 at this point, so the bookmark tab is shown first.
        switchTab(currentTab);
    }

    private void toggleEditMode() {
        // The right button in edit mode first ends edit mode, then applies the action its label
        // named: a reload on the bookmark tab, clearing records on the history tab.
        if (editMode) {
            setEditMode(false);
            if (currentTab == tabBook) {
                bookMarkFragment.reloadData();
            } else {
                historyFragment.onClearRecordClicked();
            }
        } else {
            setEditMode(true);
        }
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        // In edit mode, a text "left" button replaces the back icon; the right button reads Save
        // on the bookmark tab and clear records on the history tab.
        if (editMode) {
            mTxtLeft.setVisibility(View.VISIBLE);
            mImgLeft.setVisibility(View.GONE);
            if (currentTab == tabBook) {
                mTxtRight.setVisibility(View.VISIBLE);
                mTxtRight.setText(getString(R.string.btn_save));
            } else {
                mTxtRight.setVisibility(View.VISIBLE);
                mTxtRight.setText(getString(R.string.setting_clear_record));
            }
        } else {
            mTxtLeft.setVisibility(View.GONE);
            mImgLeft.setVisibility(View.VISIBLE);
            mTxtRight.setVisibility(View.VISIBLE);
            mTxtRight.setText(getString(R.string.label_edit));
        }
        // Editing state goes only to the fragment of currentTab; the other fragment is left as it
        // was.
        if (currentTab == tabBook) {
            bookMarkFragment.setEditing(edit);
        } else {
            historyFragment.setEditing(edit);
        }
    }

    private void switchTab(int tab) {
        currentTab = tab;
        if (tab == tabBook) {
            // The selected tab's text turns white and the other deepskyblue, and the selected
            // flags follow the same choice.
            mBookPagerTxt.setTextColor(ContextCompat.getColor(this, R.color.white));
            mHistoryPagerTxt.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
            mBookPagerTxt.setSelected(true);
            mHistoryPagerTxt.setSelected(false);
            // showFragment is inherited and places the chosen fragment in main_container.
            showFragment(R.id.main_container, bookMarkFragment);
        } else {
            mHistoryPagerTxt.setTextColor(ContextCompat.getColor(this, R.color.white));
            mBookPagerTxt.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
            mHistoryPagerTxt.setSelected(true);
            mBookPagerTxt.setSelected(false);

            showFragment(R.id.main_container, historyFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back leaves edit mode before closing the page
            handleBack();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
