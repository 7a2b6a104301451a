/*
 * Settings screen whose rows open other screens, dialogs or a permission request, and whose two
 * image switches show and set ad blocking and fullscreen mode. A switch flips its selected state
 * and then writes that state to its setting, so the view and the setting stay equal; updateToggles
 * loads both at creation. Toggling ad blocking marks settingChanged, and onDestroy then posts
 * EVENT_10. onDestroy also cancels cacheTask's upgrade when that field is set.
 */
package com.ixberia.browser.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ixberia.base.AppConfig;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.EotuSettings;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.UpgradeManager;
import com.ixberia.libcore.view.TitleBar;
import com.garralia.webview.state.WebViewSettings;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.storage.AppStorage;
import com.zenvalix.utils.ActivityNavigator;
import com.ixberia.libcore.utils.FileUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class EotuSetting extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by the ad-filter switch and never cleared, so toggling it twice still posts
     * EVENT_10 on destroy.
     */
    private boolean settingChanged = false;

    private TitleBar titleBar;

    private ImageView adFilterSwitch;

    private ImageView fullscreenSwitch;

    /**
     * onDestroy cancels its upgrade when it is set, then drops the reference.
     */
    UpgradeManager cacheTask;

    /**
     * Must run after initViews, which looks up the two switches.
     */
    private void updateToggles() {
        adFilterSwitch.setSelected(WebViewSettings.isBlockAdsEnabled());
        fullscreenSwitch.setSelected(EotuSettings.isFullscreen());
    }

    private void initViews() {
        titleBar = new TitleBar(this);

        titleBar.getTitleView().setText(R.string.menu_setting);
        titleBar.getLeftButton().setBackgroundResource(R.drawable.btn_toolbar_back);
        titleBar.getLeftButton().setOnClickListener(this);

        findViewById(R.id.RelativeLayout_screen_rotate).setOnClickListener(this);

        findViewById(R.id.RelativeLayout_language).setOnClickListener(this);

        findViewById(R.id.RelativeLayout_clear).setOnClickListener(this);

        findViewById(R.id.RelativeLayout_secrect).setOnClickListener(this);

        findViewById(R.id.RelativeLayout_about_us).setOnClickListener(this);

        findViewById(R.id.RelativeLayout_clear_log).setOnClickListener(this);

        findViewById(R.id.RelativeLayout_clean_file).setOnClickListener(this);

        findViewById(R.id.RelativeLayout_feedback).setOnClickListener(this);

        findViewById(R.id.RelativeLayout_web_setting).setOnClickListener(this);

        findViewById(R.id.RelativeLayout_upgrade).setOnClickListener(this);

        adFilterSwitch = (ImageView) findViewById(R.id.ImageView_ad_filter);
        adFilterSwitch.setOnClickListener(this);

        fullscreenSwitch = (ImageView) findViewById(R.id.ImageView_fullscreen_mode);
        fullscreenSwitch.setOnClickListener(this);
    }

    /**
     * The size shown is the web cache folder and the web data folder added together, converted by
     * FileUtils.toMegabytes. The OK handler receives the same AppStorage that supplied the
     * measured paths.
     */
    private void showClearCacheDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        builder.title(R.string.title_clear_cache);


        AppStorage storage = new AppStorage();
        long size = 0;
        size += FileUtils.getFolderSize(new File(storage.getWebCachePath()));
        size += FileUtils.getFolderSize(new File(storage.getWebDataPath()));

        builder.content(getString(R.string.label_out_memory) + FileUtils.toMegabytes(size) + " MB" + getString(R.string.msg_clear_cache));


        builder.positiveText(R.string.dialog_btn_yes);
        builder.negativeText(R.string.dialog_btn_no);
        builder.theme(Theme.LIGHT);
        builder.onPositive(new ClearCacheDialogCallback(this, storage));


        builder.show();

    }

    /**
     * Confirming hands over to ClearDataDialogCallback; no handler is set for the negative button.
     */
    private void showClearRecordDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.setting_clear_record);
        builder.content(R.string.msg_clear_record);
        builder.positiveText(R.string.dialog_btn_yes);
        builder.negativeText(R.string.dialog_btn_no);
        builder.theme(Theme.LIGHT);
        builder.onPositive(new ClearDataDialogCallback(this));
        builder.show();
    }


    @Override
    public void onClick(View v) {
        // Rows are matched by id, while the title bar's back button and the two switches are
        // matched by reference, since they are held directly.
        if (v.getId() == R.id.RelativeLayout_clear) {

            showClearCacheDialog();
        } else if (v.getId() == R.id.RelativeLayout_secrect) {

            String url = "http://www.browser.example/agreement/secret.html";
            Web.start(this, url, getString(R.string.setting_secrect), false);

        } else if (v.getId() == R.id.RelativeLayout_about_us) {
            ActivityNavigator.startActivity(context, About.class);
        } else if (v.getId() == R.id.RelativeLayout_clear_log) {
            showClearRecordDialog();

        } else if (v.getId() == R.id.RelativeLayout_clean_file) {
            ActivityNavigator.startActivity(context, RegularChooseActivity.class);

        } else if (v.getId() == R.id.RelativeLayout_feedback) {

            // Posts FEEDBACK_EVENT with "1", the app info and "" and then closes this screen. The
            // receiver (MainActivity) opens the feedback form.
            String info = AppConfig.getAppInfo();
            EventBus.getDefault().post(
                    new EventMessage(EventCodes.FEEDBACK_EVENT, new String[]{
                            "1", info, ""}));
            finish();

        } else if (v.getId() == R.id.RelativeLayout_web_setting) {

            ActivityNavigator.startActivity(context, WebSeniorSetting.class);

        } else if (v == titleBar.getLeftButton()) {
            finish();
        } else if (v.getId() == R.id.RelativeLayout_upgrade) {
            // Asks for write access to external storage first; the upgrade step is left to
            // UpgradePermissionCallback.
            BrowserUtils.requestPermission(new UpgradePermissionCallback(this), "android.permission.WRITE_EXTERNAL_STORAGE");
        } else if (v == adFilterSwitch) {
            // The new selected state is the value written, so a selected switch becomes unselected
            // and ad blocking is turned off.
            adFilterSwitch.setSelected(!adFilterSwitch.isSelected());
            WebViewSettings.setBlockAdsEnabled(adFilterSwitch.isSelected());
            settingChanged = true;
        } else if (v == fullscreenSwitch) {
            // Unlike the ad filter, this switch does not set settingChanged, so it never leads to
            // EVENT_10.
            fullscreenSwitch.setSelected(!fullscreenSwitch.isSelected());
            EotuSettings.setFullscreen(fullscreenSwitch.isSelected());
        } else if (v.getId() == R.id.RelativeLayout_language) {
            LanguageActivity.start(this);
        } else if (v.getId() == R.id.RelativeLayout_screen_rotate) {
            ScreenRotateActivity.launch(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();

        updateToggles();

    }

    @Override
    protected void onDestroy() {
        // Posted once, when the screen closes, rather than on each toggle.
        if (settingChanged) {
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_10));
        }
        if (cacheTask != null) {
            cacheTask.cancelUpgrade();
        }
        cacheTask = null;

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void processEvent(EventMessage event) {
        super.processEvent(event);


    }

}
