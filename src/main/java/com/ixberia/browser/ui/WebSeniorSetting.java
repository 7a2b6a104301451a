/*
 * Advanced browser settings screen. onCreate builds the title bar, wires the rows, sets each
 * toggle image from WebViewSettings and then shows a warning dialog. Toggle taps flip the image,
 * write the new value to WebViewSettings at once and mark the screen as changed. Row taps open
 * choice dialogs for search engine, page zoom and font size, or open the WebSetting screen. When
 * the activity is destroyed after any toggle change, an EventBus message announces that web
 * settings changed.
 */
package com.ixberia.browser.ui;

import android.app.AlertDialog;
import android.content.Context;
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
import com.zenvalix.utils.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

public class WebSeniorSetting extends BaseActivity implements View.OnClickListener {

    private TitleBar mTitleBar;
    private ImageView mJsImg;
    private ImageView mEyeModeImg;
    private ImageView mNoImageImg;
    private ImageView mPluginImg;
    private ImageView mWebTagImg;

    /**
     * Set by any toggle tap, even if the toggle is later flipped back. The choice dialogs do not
     * set it.
     */
    boolean mSettingChanged = false;

    /**
     * Must run after initViews, which looks up the image views read here.
     */
    private void initSwitchStates() {

        // A toggle's selected state is its on/off value; onClick reads it back after flipping.
        mJsImg.setSelected(WebViewSettings.isJavascriptEnabled());
        mEyeModeImg.setSelected(WebViewSettings.isEyeModeEnabled());
        mNoImageImg.setSelected(WebViewSettings.isNoImageEnabled());
        mPluginImg.setSelected(WebViewSettings.isPluginsEnabled());
        mWebTagImg.setSelected(WebViewSettings.isWebTagEnabled());

        mJsImg.setOnClickListener(this);
        mEyeModeImg.setOnClickListener(this);
        mNoImageImg.setOnClickListener(this);
        mPluginImg.setOnClickListener(this);
        mWebTagImg.setOnClickListener(this);
    }

    private void initViews() {
        // The left button shares this activity as its listener and is matched in onClick by the
        // ImageView_left id.
        mTitleBar = new TitleBar(this);
        mTitleBar.getTitleView().setText(R.string.label_advanced_setting);
        mTitleBar.getLeftButton().setBackgroundResource(R.drawable.btn_toolbar_back);
        mTitleBar.getLeftButton().setOnClickListener(this);

        findViewById(R.id.RelativeLayout_custom_search)
                .setOnClickListener(this);

        findViewById(R.id.RelativeLayout_page_zoom).setOnClickListener(this);

        findViewById(R.id.RelativeLayout_web_setting).setOnClickListener(this);

        findViewById(R.id.RelativeLayout_text_size).setOnClickListener(this);

        // These lookups feed initSwitchStates and the identity checks in onClick.
        mJsImg = (ImageView) findViewById(R.id.ImageView_enable_javascript);
        mEyeModeImg = (ImageView) findViewById(R.id.ImageView_eye_model);
        mNoImageImg = (ImageView) findViewById(R.id.ImageView_no_image);
        mPluginImg = (ImageView) findViewById(R.id.ImageView_enable_plugin);
        mWebTagImg = (ImageView) findViewById(R.id.ImageView_web_tag);
    }

    /**
     * Preselects the current font size index and hands the pick to WebSeniorSettingOkListener.
     */
    private void showFontSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.title_font_size);
        builder.setSingleChoiceItems(WebViewSettings.getFontSizeNames(),
                WebViewSettings.getWebSize(), new WebSeniorSettingOkListener(this));
        builder.setNegativeButton(R.string.cancel, new WebSeniorSettingCancelListener(this));
        builder.show();
    }

    /**
     * Same pattern as the font size dialog, but for zoom: it preselects the current zoom index and
     * uses its own listeners.
     */
    private void showScanLevelDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.title_scan_level);
        builder.setSingleChoiceItems(
                WebViewSettings.getZoomNames(),
                WebViewSettings.getWebZoom(), new WebSeniorSettingClickListener(this));
        builder.setNegativeButton(R.string.cancel, new WebSeniorSettingCloseListener(this));
        builder.show();
    }

    /**
     * Only the negative button gets a callback, SettingExitListener; no handler is set for the
     * positive button.
     */
    public void showWarningDialog() {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.notify);
        builder.content(R.string.msg_warning_browser);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.theme(Theme.LIGHT);
        builder.onNegative(new SettingExitListener(this));
        builder.show();
    }

    @Override
    public void onClick(View v) {

        // Rows are matched by view id and toggles by object identity.
        if (v.getId() == R.id.RelativeLayout_custom_search) {
            // The custom search row opens the search engine choice through showCoreUpdateDialog.
            showCoreUpdateDialog(context);
        } else if (v.getId() == R.id.RelativeLayout_page_zoom) {
            showScanLevelDialog();
        } else if (v.getId() == R.id.RelativeLayout_web_setting) {
            ActivityNavigator.startActivity(context, WebSetting.class);
        } else if (v.getId() == R.id.RelativeLayout_text_size) {
            showFontSizeDialog();
        } else if (v.getId() == R.id.ImageView_left) {
            this.finish();
        } else if (v == mJsImg) {
            // The image is flipped first and its new state is then stored, so the screen and
            // WebViewSettings agree.
            mJsImg.setSelected(!mJsImg.isSelected());
            WebViewSettings.setJavascriptEnabled(mJsImg.isSelected());
            mSettingChanged = true;
        } else if (v == mEyeModeImg) {
            mEyeModeImg.setSelected(!mEyeModeImg.isSelected());
            WebViewSettings.setEyeModeEnabled(mEyeModeImg.isSelected());
            mSettingChanged = true;
        } else if (v == mNoImageImg) {
            mNoImageImg.setSelected(!mNoImageImg.isSelected());
            WebViewSettings.setNoImageEnabled(mNoImageImg.isSelected());
            mSettingChanged = true;
        } else if (v == mPluginImg) {
            mPluginImg.setSelected(!mPluginImg.isSelected());
            WebViewSettings.setPluginsEnabled(mPluginImg.isSelected());
            mSettingChanged = true;
        } else if (v == mWebTagImg) {
            mWebTagImg.setSelected(!mWebTagImg.isSelected());
            WebViewSettings.setWebTagEnabled(mWebTagImg.isSelected());
            mSettingChanged = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senior_setting);
        initViews();
        initSwitchStates();

        // The warning shows every time the activity is created, including when it is re-created.
        showWarningDialog();
    }

    @Override
    protected void onDestroy() {
        //发送消息
        if (mSettingChanged) {
            // Posting only on destroy sends at most one message per visit, however many toggles
            // were changed.
            EventBus.getDefault().post(new EventMessage(EventCodes.WEB_SETTINGS_CHANGED));
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, WebSeniorSetting.class);
    }

    /**
     * Static and Context-based, so it can be shown from other screens. It preselects the current
     * search engine index and uses its own choice and dismiss listeners.
     */
    public static void showCoreUpdateDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.title_update_core);
        builder.setSingleChoiceItems(WebViewSettings.getSearchEngineNames(),
                WebViewSettings.getSearchEngineIndex(),
                new ChoiceDialogClickListener());
        builder.setNegativeButton(R.string.cancel, new DismissDialogClickListener());
        builder.show();
    }

}
