/*
 * Shows a grid of history entries for a user, with the signed-in user's avatar and nickname at the
 * top. initContentView binds the layout, then loadHistory reads the user_id and type extras set by
 * start and asks the HistoryPresenter for data. The presenter answers through onHistoryLoaded or
 * onNetworkError, and both dismiss any dialog DialogManager holds for this activity. Tapping an
 * entry opens either the user's own profile screen or another user's contact details.
 */
package com.prideren.Activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;
import com.prideren.Adapters.HistoryAdapter;
import com.prideren.Beans.HistoryBean;
import com.prideren.presenter.HistoryPresenter;

import app.user.AccountManager;

import app.mvp.view.BrowsingHistoryView;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class BrowsingHistoryActivity extends BaseAppActivity<HistoryPresenter> implements BrowsingHistoryView,HistoryAdapter.OnHistoryItemClickListener, View.OnClickListener{

    @Bind(R.id.head_image)
    ImageView mHeadImg;
    @Bind(R.id.text_name)
    TextView mNameTxt;
    @Bind(R.id.browsing_history_gridView)
    GridView mBrowsingHistoryGridView;

    /**
     * loadHistory maps a type of 100 to 103 to one of four presenter calls; any other value
     * requests nothing.
     */
    public static void start(Activity activity, int userId, int type) {
        Intent intent = new Intent(activity, BrowsingHistoryActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }


    private void loadHistory() {

        // The header is filled only for a signed-in user. Glide shows the default avatar while
        // loading and on failure, and crops the image to a circle. An empty nickname leaves the
        // name text as the layout set it.
        if (AccountManager.getInstance().isLoggedIn()) {
            DrawableTypeRequest request = Glide.with(this).load(AccountManager.getInstance().getAvatarUrl());
            request.placeholder(R.mipmap.icon_avatar_default);
            request.error(R.mipmap.icon_avatar_default);
            request.centerCrop();
            request.bitmapTransform(new Transformation[]{new CropCircleTransformation(this)});
            request.skipMemoryCache(false);
            request.into(mHeadImg);
            if (!TextUtils.isEmpty(AccountManager.getInstance().getNickname())) {

                mNameTxt.setText(AccountManager.getInstance().getNickname());
            }
        }

        // Without extras there is no user id or type, so the screen shows a parameter error and
        // loads nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || this.presenter == null) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            return;
        }
        // getInt reads an absent key as 0, and type 0 matches no case below.
        int type = bundle.getInt("type");
        int userId = bundle.getInt("user_id");
        if (presenter == null) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            return;
        }
        switch (type) {
            case 100:
                presenter.loadDetails(userId, this);
                break;
            case 101:
                presenter.loadSummary(userId, this);
                break;
            case 102:
                presenter.loadNextPage(userId, this);
                break;
            case 103:
                presenter.loadFirstPage(userId, this);
                break;
        }
    }

    @Override
    public void onNetworkError() {
        ToastHelper.getInstance().show(R.string.network_error);
        DialogManager.getInstance().dismiss(this);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_browsing_history);
        ButterKnife.bind(this);

        loadHistory();
    }

    @Override
    public void onHistoryLoaded(List<HistoryBean> datas) {
        DialogManager.getInstance().dismiss(this);
        if(datas == null || datas.size() == 0){
            ToastHelper.getInstance().show(R.string.not_follows);
            return;
        }

        HistoryAdapter adapter = new HistoryAdapter(this, this, datas);
        mBrowsingHistoryGridView.setAdapter(adapter);
    }

    @Override
    @OnClick(R.id.icon_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                finish();
                break;
        }
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
       presenter = new HistoryPresenter(this);
    }

    @Override
    public void onItemClick(int userId) {
        if (BrowserUtils.isLoggedInAs(userId)) {
            startActivity(new Intent(this, PersonalInformationActivity.class));
        } else {
            ContactsDetailsActivity.start(this, userId);
        }
    }
}
