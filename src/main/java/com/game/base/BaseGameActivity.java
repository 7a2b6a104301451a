/*
 * Base for game screens. onCreate sets up a full-screen, title-less window with a translucent
 * status bar, calls the subclass hooks initParams and initViews in that order, and registers the
 * activity with AppManager. It keeps at most one tip dialog, whose OK button goes through
 * DialogOkListener to the overridable onDialogConfirmed. On destroy it dismisses that dialog and
 * tears down the optional presenter. Helpers show and hide the soft keyboard for a given view.
 */
package com.game.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.util.AppManager;

import com.ixberia.browser.R;
import com.ixberia.browser.ui.BaseActivity;
import com.game.dialog.TipDialog;

public abstract class BaseGameActivity<T extends BasePresenter> extends BaseActivity {
    public T presenter;
    private TipDialog dialog;

    @TargetApi(19)
    protected void setTranslucentStatusBar() {
        Window window = getWindow();
        window.getDecorView().setFitsSystemWindows(true);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    protected void showMessageDialog(String msg, boolean cancelable) {
        // Dismisses any dialog still showing, so only one tip is on screen and the field never
        // loses track of a visible one.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        TipDialog.TipDialogBuilder ad = new TipDialog.TipDialogBuilder(this);
        ad.setCancelable(cancelable);
        ad.setMessage(msg);
        ad.setTheme(R.style.MyDialogStyle);
        ad.setType(602);
        ad.setSureText(R.string.ok);
        ad.setSureListener(new DialogOkListener(this));
        this.dialog = ad.create();
        this.dialog.show();
    }

    /**
     * Empty by default; subclasses override it to act after the user taps OK.
     */
    protected void onDialogConfirmed() {
    }

    public void hideSoft(View v) {
        try{
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showSoft(View v) {
        try{
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            InputMethodManager imm = (InputMethodManager)v.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v,InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    protected void showMessage(String msg) {
        showMessageDialog(msg, false);
    }

    protected abstract void initParams(Bundle savedInstanceState);

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and the subclass hooks.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar();
        initParams(savedInstanceState);
        initViews(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing first avoids leaking the dialog's window when the activity goes away.
        if(this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        super.onDestroy();
        // The presenter is optional; destroy is called before release.
        if (presenter != null) {
            presenter.destroy();
            presenter.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed and consumed, so it never reaches the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
