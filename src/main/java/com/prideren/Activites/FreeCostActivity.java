/*
 * Lists free-cost entries in a vertical RecyclerView. initContentView binds the views, sets up the
 * adapter and asks FreeCostPresenter to load. The presenter's results come back through
 * notifyDatas, which switches between the list and a no-data text.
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

import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.logger.ILog;
import com.prideren.Adapters.FreeCostAdapter;
import com.prideren.Beans.FreeCostBean;
import com.prideren.presenter.FreeCostPresenter;

import app.core.view.FreeCostView;

import java.util.List;

public class FreeCostActivity extends BaseAppActivity<FreeCostPresenter> implements FreeCostView, View.OnClickListener{

    @Bind(R.id.iv_back)
    ImageView mBackIcon;
    @Bind(R.id.recycler_view)
    RecyclerView mRecycler;
    @Bind(R.id.no_data_txt)
    TextView mNoDataTxt;

    private FreeCostAdapter adapter;

    public static void start(Context context){
        context.startActivity(new Intent(context, FreeCostActivity.class));
    }

    @Override
    protected void initPresenter(Bundle state) {
        presenter = new FreeCostPresenter(this, this);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_free_cost_layout);
        // The views are bound before the back listener and recycler setup use them, and loading
        // starts only once the adapter is in place.
        ButterKnife.bind(this);

        mBackIcon.setOnClickListener(this);
        initRecycler();
        presenter.loadFreeCosts();
    }

    private void initRecycler(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells RecyclerView that changes to its contents do not change its own
        // size.
        mRecycler.setHasFixedSize(true);
        adapter = new FreeCostAdapter(this);
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void notifyDatas(List<FreeCostBean> freeCostBeans) {
        ILog.i("FreeCostActivity notifyDatas freeCostBeans: "+freeCostBeans);
        // Null and empty lists are treated alike: the list is hidden and the no-data text shown,
        // with the adapter's data left as it was.
        if(freeCostBeans == null || freeCostBeans.size() == 0){
            mNoDataTxt.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
            return;
        }

        mNoDataTxt.setVisibility(View.GONE);
        mRecycler.setVisibility(View.VISIBLE);
        // This creates the adapter here if none has been set yet, before the data is handed over.
        if(adapter == null){
            adapter = new FreeCostAdapter(this);
            mRecycler.setAdapter(adapter);
        }

        adapter.setData(freeCostBeans);
    }
}
