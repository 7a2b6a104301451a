/*
 * Product information screen opened from About. It sets a title bar whose back button closes the
 * activity through onClick, and fills the version label with the version name from
 * EotuApplication.
 */
package com.ixberia.browser.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.ixberia.libcore.view.TitleBar;

public class AboutGoods extends BaseActivity implements View.OnClickListener{

    private TitleBar titleBar;

    private void initViews() {
        // The TitleBar is built on this activity, and its left button gets this activity as
        // listener, so its clicks arrive at onClick.
        titleBar = new TitleBar(this);
        titleBar.getTitleView().setText(R.string.label_about_eotu);
        titleBar.getLeftButton().setBackgroundResource(R.drawable.btn_toolbar_back);
        titleBar.getLeftButton().setOnClickListener(this);
        TextView versionText = (TextView) findViewById(R.id.txt_version_name);
        String versionName =  EotuApplication.getInstance().getVersionName();
        versionText.setText(versionName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ImageView_left){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_product);
        // Must come after setContentView, since initViews finds txt_version_name in
        // activity_about_product and the lookup would return null without that layout.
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
