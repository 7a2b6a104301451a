/*
 * Shows the user's call cost records as MultiItemEntity rows in a list that the adapter can
 * expand. After binding the views it asks the presenter for data, and the presenter answers
 * through showCosts. showCosts switches between the list with its tab view and an empty-state
 * text, builds the adapter on the first non-empty result, refreshes it later with setNewData, and
 * expands every row each time. Tapping an item hands its channel id and phone to the presenter,
 * which opens the matching chat list.
 */
package com.prideren.Activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.logger.ILog;
import com.prideren.Adapters.CallCostListAdapter;
import com.prideren.presenter.CallCostPresenter;
import base.mvp.view.CallCostView;

import java.util.List;

public class CallCostListActivity extends BaseAppActivity<CallCostPresenter>
        implements CallCostView, View.OnClickListener, CallCostListAdapter.OnCostClickListener {

    @Bind(R.id.iv_back)
    ImageView mBackImg;
    @Bind(R.id.cost_recycler)
    RecyclerView mRecycler;
    @Bind(R.id.tab_detail)
    View mTabLayout;
    @Bind(R.id.txt_date)
    TextView mDateTxt;
    @Bind(R.id.txt_dial_time)
    TextView mDailTimeTxt;
    @Bind(R.id.txt_cost)
    TextView mCostTxt;
    @Bind(R.id.no_data_txt)
    TextView mNoDataTxt;

    private CallCostListAdapter costAdapter;

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, CallCostListActivity.class);
        ctx.startActivity(intent);
    }

    private void setupViews() {
        mBackImg.setOnClickListener(this);
        // The tab view stays hidden until showCosts receives at least one row.
        mTabLayout.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(true);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the ids can be found.
        setContentView(R.layout.activity_call_cost_layout);
        ButterKnife.bind(this);
        setupViews();
        // The presenter is used here, so it must already have been created by initPresenter.
        presenter.getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void showCosts(List<MultiItemEntity> data) {
        ILog.i("CallCostListActivity notifyList entities: " + data);
        // A null list or a list with zero rows hides both the list and the tab view and shows the
        // empty-state text.
        if (data == null || data.size() <= 0) {
            mNoDataTxt.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        } else {
            mNoDataTxt.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            // The adapter is created with the first non-empty data; later results reuse it through
            // setNewData instead of a new adapter.
            if (costAdapter == null) {
                costAdapter = new CallCostListAdapter(this, data, this);
                mRecycler.setAdapter(costAdapter);
            } else {
                costAdapter.setNewData(data);
            }
            // Runs after every update, so new data is always shown fully expanded.
            costAdapter.expandAll();
        }

    }

    @Override
    public void onCostClick(String channelId, String phone) {
        // The click only logs the values and forwards them; the presenter decides how the chat
        // list is opened.
        ILog.i("CallCostListActivity onCallCostItemClick channelId: " + channelId + ", phone:" + phone);
        presenter.openChatList(channelId, phone);
    }

    @Override
    protected void initPresenter(Bundle state) {
        // The activity serves as both the context and the CallCostView that receives showCosts.
        presenter = new CallCostPresenter(this, this);
    }
}
