/*
 * Web settings screen for form data, saved passwords and cookies. onCreate builds the title bar,
 * looks up the toggle images and clear rows, and loads each toggle's selected state from
 * WebViewSettings. Toggle taps flip and store the value at once and mark the screen as changed.
 * Clear rows open a yes/no confirmation whose positive button runs the matching clearing listener.
 * On destroy, an EventBus settings-changed event is posted if any toggle changed.
 */
package com.ixberia.browser.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.R;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.libcore.view.TitleBar;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class WebSetting extends BaseActivity implements View.OnClickListener {

    private TitleBar mTitleBar;
    private ImageView mSaveFormDataImg;
    private ImageView mSavePasswordImg;
    private ImageView mCookieImg;

    /**
     * Only toggle taps set this; confirming a clear does not.
     */
    private boolean mSettingChanged = false;

    /**
     * Depends on initViews having looked up the three images first.
     */
    private void initSwitchStates() {
        mSaveFormDataImg.setSelected(WebViewSettings.isFormDataEnabled());
        mSavePasswordImg.setSelected(WebViewSettings.isPasswordsEnabled());
        mCookieImg.setSelected(WebViewSettings.isCookiesEnabled());
        mSaveFormDataImg.setOnClickListener(this);
        mSavePasswordImg.setOnClickListener(this);
        mCookieImg.setOnClickListener(this);

    }

    private void initViews() {
        mTitleBar = new TitleBar(this);
        mTitleBar.getTitleView().setText(com.ixberia.browser.R.string.title_web_config);
        mTitleBar.getLeftButton().setBackgroundResource(com.ixberia.browser.R.drawable.btn_toolbar_back);
        mTitleBar.getLeftButton().setOnClickListener(this);

        mSaveFormDataImg = (ImageView) findViewById(R.id.ImageView_enable_save_form_data);
        mSavePasswordImg = (ImageView) findViewById(R.id.ImageView_enable_save_password);
        mCookieImg = (ImageView) findViewById(R.id.ImageView_enable_cookie);

        findViewById(R.id.RelativeLayout_clear_form_data)
                .setOnClickListener(this);
        findViewById(R.id.RelativeLayout_clear_cache).setOnClickListener(this);
        findViewById(R.id.RelativeLayout_clear_cookies)
                .setOnClickListener(this);

    }

    /**
     * The cache is only cleared on Yes, through WebSettingEventListener2; no handler is set for
     * No.
     */
    private void showClearCacheDialog() {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.title_web_cache);
        builder.content(R.string.msg_cache_clean);
        builder.positiveText(R.string.dialog_btn_yes);
        builder.negativeText(R.string.dialog_btn_no);
        builder.theme(Theme.LIGHT);
        builder.onPositive(new WebSettingEventListener2(this));
        builder.show();
    }

    /**
     * Cookies are only cleared on Yes, through WebSettingClearDialogListener.
     */
    private void showClearCookiesDialog() {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.title_cookies);
        builder.content(R.string.msg_cookies_clean);
        builder.positiveText(R.string.dialog_btn_yes);
        builder.negativeText(R.string.dialog_btn_no);
        builder.theme(Theme.LIGHT);
        builder.onPositive(new WebSettingClearDialogListener(this));
        builder.show();
    }

    /**
     * Form data is only cleared on Yes, through WebSettingEventListener.
     */
    private void showClearFormDataDialog() {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.title_form_data);
        builder.content(R.string.msg_form_clean);
        builder.positiveText(R.string.dialog_btn_yes);
        builder.negativeText(R.string.dialog_btn_no);
        builder.theme(Theme.LIGHT);
        builder.onPositive(new WebSettingEventListener(this));
        builder.show();
    }

    @Override
    public void onClick(View v) {

        // Rows are matched by view id, toggles by object identity, and the title bar's left button
        // by ImageView_left.
        if (v.getId() == R.id.RelativeLayout_clear_form_data) {
            showClearFormDataDialog();
        } else if (v.getId() == R.id.RelativeLayout_clear_cache) {
            showClearCacheDialog();
        } else if (v.getId() == R.id.RelativeLayout_clear_cookies) {
            showClearCookiesDialog();
        } else if (v.getId() == R.id.ImageView_left) {
            this.finish();
        } else if (v == mSaveFormDataImg) {
            // Each toggle flips its image first, then stores the new state so the screen and
            // WebViewSettings stay in step.
            mSaveFormDataImg.setSelected(!mSaveFormDataImg.isSelected());
            WebViewSettings.setFormDataEnabled(mSaveFormDataImg.isSelected());
            mSettingChanged = true;
        } else if (v == mSavePasswordImg) {
            mSavePasswordImg.setSelected(!mSavePasswordImg.isSelected());
            WebViewSettings.setPasswordsEnabled(mSavePasswordImg.isSelected());
            mSettingChanged = true;
        } else if (v == mCookieImg) {
            mCookieImg.setSelected(!mCookieImg.isSelected());
            WebViewSettings.setCookiesEnabled(mCookieImg.isSelected());
            mSettingChanged = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_setting);
        initViews();
        initSwitchStates();

    }

    @Override
    protected void onDestroy() {
        // One event per visit, posted only when the screen goes away, however many toggles
        // changed.
        if (mSettingChanged) {
            EventBus.getDefault().post(new EventMessage(EventCodes.WEB_SETTINGS_CHANGED));
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

}
