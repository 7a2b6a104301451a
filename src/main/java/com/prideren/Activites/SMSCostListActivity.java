/*
 * Shows the SMS cost list. initContentView inflates the layout, binds the views through
 * ButterKnife, sets up the back button and the vertical recycler, then asks the
 * SMSCostListPresenter created in initPresenter to load the costs. The results come back through
 * notifyList, which either installs a new SMSCostListAdapter with every group expanded and shows
 * the list with its tab header, or hides both and shows the no-data text. The back image finishes
 * the activity.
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

import app.mvp.view.SMSCostListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.logger.ILog;
import com.prideren.Adapters.SMSCostListAdapter;
import com.prideren.presenter.SMSCostListPresenter;

import java.util.List;

public class SMSCostListActivity extends BaseAppActivity<SMSCostListPresenter> implements SMSCostListView, View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView mBackImg;
    @Bind(R.id.cost_recycler)
    RecyclerView mRecycler;
    @Bind(R.id.tab_detail)
    View mTabLayout;
    @Bind(R.id.txt_date)
    TextView mDataTxt;
    @Bind(R.id.txt_num)
    TextView mNumTxt;
    @Bind(R.id.txt_count)
    TextView mCountTxt;
    @Bind(R.id.no_data_txt)
    TextView mNoDataTxt;

    /**
     * Launches the screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SMSCostListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sms_cost_layout);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must come before initViews, which uses them.
        ButterKnife.bind(this);
        initViews();

        presenter.loadCostList();
    }

    private void initViews() {
        mBackImg.setOnClickListener(this);
        // The tab header stays hidden until notifyList gets a non-empty list.
        mTabLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);

        // Fixed size tells the RecyclerView that adapter changes do not change its own dimensions.
        mRecycler.setHasFixedSize(true);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new SMSCostListPresenter(this, this);
    }

    @Override
    public void notifyList(List<MultiItemEntity> entities) {
        ILog.i("SMSCostListActivity notifyList entities: " + entities);
        // A null list and an empty list both take the no-data branch.
        if(entities != null && entities.size() > 0) {
            mNoDataTxt.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            // A new adapter replaces the old one on each call; expandAll then opens every
            // expandable group so the sub-items appear without a tap.
            BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter = new SMSCostListAdapter(this, entities);
            mRecycler.setAdapter(adapter);
            adapter.expandAll();
        } else {
            mNoDataTxt.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
