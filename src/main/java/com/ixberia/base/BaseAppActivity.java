package com.ixberia.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixberia.browser.ui.BaseActivity;

/**
 * Base of the MVP screens. onCreate creates the presenter first, then the view hook sets the
 * content and binds the views (which may already call the presenter), then initData and
 * onAfterLoad run. On destroy the presenter is unsubscribed and detached.
 */
public abstract class BaseAppActivity<P extends BasePresenter> extends BaseActivity {
    public P presenter;

    /**
     * Creates the presenter; runs before initContentView.
     */
    protected abstract void initPresenter(Bundle savedInstanceState);

    /**
     * Sets the content view and binds the views.
     */
    protected abstract void initContentView(Bundle savedInstanceState);

    /**
     * Runs once the views are set up; does nothing unless overridden.
     */
    protected void initData() {
    }

    /**
     * Last step of onCreate; does nothing unless overridden.
     */
    protected void onAfterLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the content so views bound in initContentView can already call the
        // presenter.
        initPresenter(savedInstanceState);
        initContentView(savedInstanceState);
        initData();
        onAfterLoad();
    }

    @Override
    protected void onDestroy() {
        // Pending subscriptions are cancelled before the view is dropped, so none of them is left
        // running against a presenter without its view.
        if (presenter != null) {
            presenter.unsubscribe();
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard from this window.
     */
    public void hideSoft() {
        View focused = getCurrentFocus();
        // With nothing focused the decor view serves, since any view of the window carries its
        // token.
        hideSoft(focused != null ? focused : getWindow().getDecorView());
    }

    public void hideSoft(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Focuses the view and opens the soft keyboard for it.
     */
    public void showSoft(View v) {
        if (v == null) {
            return;
        }
        // requestFocus has no effect on a view that cannot take focus, so focusability is granted
        // first.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT: the keyboard opens as a response to focus, not as an explicit user
            // request.
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Lets the field take focus and typed input, or stops it; a field that is not editable keeps
     * its text but shows no cursor and opens no keyboard.
     */
    public void setEditable(EditText editText, boolean editable) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
        if (!editable) {
            // Focus is dropped too, otherwise a focused field would keep its keyboard open.
            editText.clearFocus();
        }
    }
}
