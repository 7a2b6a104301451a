/*
 * Screen for adding items to the home page: a search box with clear and search buttons above a
 * RecyclerView list. initContentView inflates the layout, binds the views with ButterKnife, then
 * wires the listeners, disables search and asks AddHomeItemPresenter to load items. The presenter
 * answers through showItems. Search keywords and add clicks on an AppWrapper are handed to the
 * same presenter.
 */
package com.ixberia.browser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.model.AppWrapper;
import com.ixberia.browser.presenter.AddHomeItemPresenter;
import com.ixberia.browser.view.HomeItemView;
import com.prideren.Adapters.AddHomeItemAdapter;

import java.util.List;

public class AddHomeItemActivity extends BaseAppActivity<AddHomeItemPresenter> implements HomeItemView,View.OnClickListener,AddHomeItemAdapter.OnAddClickListener {
    private AddHomeItemAdapter adapter;
    @Bind({R.id.txt_return})
    TextView mBackBtn;
    @Bind({R.id.img_clear})
    ImageView mClearImg;
    @Bind({R.id.no_data_txt})
    TextView mNoDataTxt;
    @Bind({R.id.recycler_view})
    RecyclerView mRecyclerView;
    @Bind({R.id.txt_search})
    TextView mSearchBtn;
    @Bind({R.id.edit_search})
    EditText mSearchEdit;
    /**
     * Created at field initialization with this activity and attached to the search box in
     * initViews.
     */
    private TextWatcher searchWatcher = new AddHomeItemTextWatcher(this);

    /**
     * When enabled, the button is blue and clickable. When disabled, it turns gray and loses its
     * listener, so taps do nothing.
     */
    final void setSearchEnabled(boolean isEnableSearch) {
        if (isEnableSearch) {
            mSearchBtn.setOnClickListener(this);
            mSearchBtn.setTextColor(getResources().getColor(R.color.shallow_lake_blue));
        } else {
            mSearchBtn.setOnClickListener(null);
            mSearchBtn.setTextColor(getResources().getColor(R.color.gray));
        }
        mSearchBtn.setEnabled(isEnableSearch);
    }

    @Override
    public void onSearch() {
        // The keyword is trimmed, so leading or trailing spaces never reach the presenter.
        String keyword = mSearchEdit.getText().toString().trim();
        presenter.search(keyword);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The null check covers a back press before ButterKnife has bound the views.
        if (mSearchEdit != null) {
            hideSoft(mSearchEdit);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                // setText fires the search box's text watcher just as typing would.
                mSearchEdit.setText("");
                return;
            case R.id.txt_return:
                onBackPressed();
                return;
            case R.id.txt_search:
                // This case only hides the keyboard; it does not call onSearch.
                if (mSearchEdit != null) {
                    hideSoft(mSearchEdit);
                    return;
                }
                return;
            default:
                return;
        }
    }
    @Override
    protected void initContentView(Bundle arg0) {
        setContentView(R.layout.activity_add_home_app_layout);
        // Must follow setContentView so the ids exist, and must come before initViews, which uses
        // the bound fields.
        ButterKnife.bind(this);
        // 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(2);
        initViews();
    }

    public static void start(Context c) {
        c.startActivity(new Intent(c, AddHomeItemActivity.class));
    }

    @Override
    protected void initPresenter(Bundle arg0) {
        this.presenter = new AddHomeItemPresenter(this, this);
    }

    private void initViews() {
        mBackBtn.setOnClickListener(this);
        mClearImg.setOnClickListener(this);

        mSearchEdit.addTextChangedListener(searchWatcher);
        // Search starts disabled because the box is still empty here.
        setSearchEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes never alter the list view's own size.
        mRecyclerView.setHasFixedSize(true);
        adapter = new AddHomeItemAdapter(this, this);
        mRecyclerView.setAdapter(adapter);
        // Called last, once the adapter exists, because the result lands in showItems, which calls
        // adapter.setData.
        presenter.loadItems();
    }

    @Override
    public void onAddClick(AppWrapper app) {
        presenter.addHistoryItem(app);
    }

    @Override
    public void showItems(List<AppWrapper> items) {
        // A null or empty list hides the list and shows the no-data text. The adapter then keeps
        // whatever data it had before.
        if (items == null || items.size() == 0) {
            mNoDataTxt.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        mNoDataTxt.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        adapter.setData(items);
    }
}
