/*
 * Country-scoped contact search screen. BaseFragment provides the presenter field and the
 * initPresenter, initViews and initData hooks; initViews uses the presenter, so it must be created
 * first. Typing toggles the search bar through SearchTextWatcher. Searches start from the keyboard
 * action or the cancel/search button and go to DirectoryPresenter.search. The presenter reports
 * back through notifyFlag, notifyResults, setHasMore and dismissLoading, and scrolling asks it for
 * more through DirectoryScrollListener.
 */
package com.prideren.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.listener.LoadMoreListener;

import app.ui.view.IDirectoryView;

import butterknife.Bind;

import com.ixberia.base.BaseFragment;
import com.ixberia.browser.R;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.prideren.Activites.CountryActivity;
import com.prideren.Adapters.DirectoryAdapter_1;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.CountryHelper;
import com.prideren.presenter.DirectoryPresenter;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class DirectoryFragment extends BaseFragment<DirectoryPresenter> implements IDirectoryView, View.OnClickListener, DirectoryAdapter_1.OnContactBindListener {
    /**
     * These fields are package-private so the generated ViewBinder can assign them and the helper
     * listener classes in this package can read them.
     */
    @Bind(R.id.img_flag)
    ImageView mFlagImg;
    @Bind(R.id.edit_search)
    EditText mSearchEdit;
    @Bind(R.id.img_clear)
    ImageView mClearImg;
    @Bind(R.id.txt_time)
    TextView mTimeTxt;
    @Bind(R.id.txt_cancel)
    AutofitTextView mCancelTxt;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private DirectoryAdapter_1 adapter;
    private LoadMoreListener scrollListener;

    public static DirectoryFragment newInstance() {
        return new DirectoryFragment();
    }

    /**
     * Shows the clock time in the presenter's country in mTimeTxt, or empty text when
     * the country has no time zone.
     */
    private void updateTimeText() {
        String localTime = null;
        // Before initPresenter runs, presenter is null, localTime stays null and the text is
        // cleared.
        if (presenter != null) {
            localTime = presenter.getLocalTimeText();
        }
        if (!TextUtils.isEmpty(localTime)) {
            mTimeTxt.setText(localTime);
        } else {
            mTimeTxt.setText("");
        }
    }

    /**
     * Created when the fragment is constructed, before any view is bound; they only read the view
     * fields when called, and initViews attaches them after binding.
     */
    private TextWatcher searchTextWatcher = new SearchTextWatcher(this);
    private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code goes to the presenter, including 102 from the country picker; the
        // time is refreshed afterwards because the country may have changed.
        presenter.onActivityResult(requestCode, resultCode, data);
        updateTimeText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_flag: {
                ILog.i("DirectoryActivity onClick img_flag click!");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("PikerType", "country");
                intent.putExtras(bundle);

                intent.setClass(getContext(), CountryActivity.class);
                // Request code 102 comes back through onActivityResult above.
                startActivityForResult(intent, 102);
            }
            break;
            case R.id.img_clear: {
                ILog.i("DirectoryActivity onClick img_clear click!");
                if (mSearchEdit != null) {
                    // Setting empty text fires SearchTextWatcher's empty branch, which hides the
                    // clear button and sets the button back to cancel mode.
                    mSearchEdit.setText("");
                }
            }
            break;
            case R.id.txt_cancel: {
                ILog.i("DirectoryActivity onClick txt_cancel click!");
                if (mSearchEdit != null) hideKeyboard(mSearchEdit);
                // The tag is a Boolean set in initViews and by SearchTextWatcher: true while the
                // box has text, so it searches; false finishes the host activity.
                boolean isSearch = (boolean) mCancelTxt.getTag();
                if (isSearch) {
                    String text = mSearchEdit.getText().toString();
                    presenter.search(text, getActivity());
                } else {
                    getActivity().finish();
                }
            }
            break;
        }
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new DirectoryPresenter(getActivity(), this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // If the presenter reports the flag at once, notifyFlag runs before the adapter is created
        // below, and its null check covers that case.
        presenter.loadDefaultCountry();
        mFlagImg.setOnClickListener(this);
        mClearImg.setOnClickListener(this);
        mCancelTxt.setOnClickListener(this);
        mCancelTxt.setTag(false); //搜索状态标记
        mSearchEdit.addTextChangedListener(searchTextWatcher);
        mSearchEdit.setOnEditorActionListener(editorActionListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置纵向排列
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setHasFixedSize(true);
        scrollListener = new DirectoryScrollListener(this, layoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);
        adapter = new DirectoryAdapter_1(getActivity(), this);
        mRecyclerView.setAdapter(adapter);

        // Runs after loadDefaultCountry so the time shown matches the default country.
        updateTimeText();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_directory_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onContactItemClick(ContactDBBean contactDBBean, int index) {
        ILog.i("DirectoryActivity onItemClick type = " + index);
        switch (index) {
            case 0:
                presenter.openContactDetails(contactDBBean);
                break;
            case 1:
                presenter.requestPermissionAndCall(contactDBBean);
                break;
            case 2:
                presenter.openSms(contactDBBean);
                break;

        }
    }

    /**
     * 通知国家图表
     */
    @Override
    public void notifyFlag(String code, boolean isUpdateCountry) {
        ILog.i("DirectoryActivity notifyFlag code = " + code);
        // Maps the country code to a flag drawable via CountryHelper.
        mFlagImg.setImageResource(CountryHelper.getInstance(getActivity()).getFlagResId(code));
        if (isUpdateCountry) {
            // A changed country clears the list so results for the previous country do not stay on
            // screen.
            if (adapter != null) adapter.setData(null);
        }
    }

    @Override
    public void notifyResults(List<ContactDBBean> results, String keyWord) {
        ILog.i("DirectoryActivity notifyResults results = " + results);
        // Both branches hand the results to the adapter. Only a null or empty result shows the
        // no-result toast and dismisses the loading dialog here; for a non-empty list the dialog
        // stays until dismissLoading is called.
        if (results != null && results.size() > 0) {
            if (adapter != null) adapter.setData(results);
        } else {
            if (adapter != null) adapter.setData(results);
            ToastHelper.getInstance().show(R.string.no_search_result);
            DialogManager.getInstance().dismiss(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        DialogManager.getInstance().dismiss(getActivity());
    }

    public void hideKeyboard(View v) {
        // Any failure is printed and ignored; for example, with the fragment detached,
        // getActivity() returns null and the resulting NullPointerException is caught here.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置是香（是否允许加载更多数据）
     */
    @Override
    public void setHasMore(boolean hasMore) {
        ILog.i("DirectoryActivity setHasMore hasMore = " + hasMore);
        // Before initViews the listener is null, so a value sent then is dropped.
        if (scrollListener != null) {
            scrollListener.setEnabled(hasMore);
        }
    }
}
