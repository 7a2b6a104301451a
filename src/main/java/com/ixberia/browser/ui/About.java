/*
 * About screen. It builds a title bar with a back button and shows the app's version name. A click
 * on the product row opens AboutGoods, and a click on the recommend row starts a
 * storage-permission request. Static accessors read and write an app-logo URL kept in preferences
 * under a key built from the class tag.
 */
package com.ixberia.browser.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.libcore.view.TitleBar;
import com.zenvalix.utils.ActivityNavigator;
import com.zenvalix.utils.prefs.PreferenceManager;

public class About extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "About";
    /**
     * Resolves to "About.app_logo", the one key shared by getAppLogo and setAppLogo.
     */
    private static final String  appLogoKey = (TAG + ".app_logo");

    private TitleBar titleBar;
    private TextView versionText;

    /**
     * Returns the saved logo, or ApiRequests.getImageViewUrl() when nothing has been stored yet.
     */
    public static String getAppLogo() {
        return PreferenceManager.getInstance().getString(About.appLogoKey, ApiRequests.getImageViewUrl());
    }

    private void initViews() {
        titleBar = new TitleBar(this);
        titleBar.getTitleView().setText(R.string.about_us);
        titleBar.getLeftButton().setBackgroundResource(R.drawable.btn_toolbar_back);
        titleBar.getLeftButton().setOnClickListener(this);

        versionText = (TextView) findViewById(R.id.txt_version_name);
        String versionName = EotuApplication.getInstance().getVersionName();
        versionText.setText(versionName);
        View aboutGoodsLayout = findViewById(R.id.RelativeLayout_about_goods);
        aboutGoodsLayout.setOnClickListener(this);
        View recommendAppLayout = findViewById(R.id.RelativeLayout_recommend);
        recommendAppLayout.setOnClickListener(this);
    }

    public static void setAppLogo(String appLogo) {
        PreferenceManager.getInstance().putString(About.appLogoKey, appLogo);
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE. The outcome goes to AboutPermissionCallback, which holds
     * both this screen and the activity passed in.
     */
    public void recommendApp(Activity activity) {
        AboutPermissionCallback listener = new AboutPermissionCallback(this ,activity);
        BrowserUtils.requestPermissions(listener, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ImageView_left) {
            finish();
        } else if(viewId == R.id.RelativeLayout_about_goods) {
            ActivityNavigator.startActivity(context, AboutGoods.class);
        } else if(viewId == R.id.RelativeLayout_recommend) {
            recommendApp(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, because initViews looks up views in the inflated layout and
        // findViewById would otherwise return null.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
