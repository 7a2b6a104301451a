/*
 * Language picker with two modes. initContentView binds the views, attaches the search watcher and
 * click listeners, then hands the launching intent to the LanguageSelectPresenter through
 * readIntent. initLanguages receives the mode, the language list and the selected codes, and
 * builds the adapter. In mode 1 the user toggles several languages, which appear as flag images in
 * a wrapping row, and the save button returns them. In any other mode, clicking a language returns
 * its code at once. The presenter keeps the selection; the activity mirrors it in the adapter and
 * the flag row.
 */
package com.prideren.Activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.mvp.view.SelectLanguageView;

import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.prideren.Adapters.LanguageAdapter2;
import com.prideren.Beans.LanguageBean;
import com.prideren.Helps.SearchEditText;
import com.prideren.Views.WrapLayout;
import com.prideren.presenter.LanguageSelectPresenter;

import java.util.List;

public class SelectLanguageActivity extends BaseAppActivity<LanguageSelectPresenter> implements SelectLanguageView, LanguageAdapter2.OnLanguageSelectListener, View.OnClickListener {

    @Bind(R.id.img_return)
    ImageView mReturnImg;
    @Bind(R.id.text_title_language)
    TextView mTitleView;
    @Bind(R.id.sure_btn)
    ImageView mSaveBtn;
    @Bind(R.id.select_language)
    WrapLayout mSelectLayout;
    @Bind(R.id.recyclerView_language)
    RecyclerView mLanguageRecyclerView;
    @Bind(R.id.query_language)
    SearchEditText mSearchEdit;

    private final String TAG = SelectLanguageActivity.class.getSimpleName();


    private LanguageAdapter2 adapter;

    private TextWatcher searchWatcher = new SelectLanguageSearchWatcher(this);

    @Override
    protected void initContentView(final Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_select_language);
        ButterKnife.bind(this);

        mTitleView.setText(R.string.select_lang);
        mSearchEdit.addTextChangedListener(searchWatcher);
        mReturnImg.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);

        // Spacing between flag views in both directions.
        mSelectLayout.setHorizontalSpace(7);
        mSelectLayout.setVerticalSpace(7);

        dispatchIntent();
    }

    @Override
    protected void initPresenter(final Bundle savedInstanceState)
    {
        presenter = new LanguageSelectPresenter(this, this);
    }

    private void dispatchIntent()
    {
        // Without a presenter readIntent is skipped, and the screen gets no adapter.
        if (null != presenter)
        {
            presenter.readIntent(this.getIntent());
        }
    }

    @Override
    public void initLanguages(final int selectType, final List<LanguageBean> languages, List<String> selectedLanguages)
    {
        // A new layout manager and adapter are installed on each call, so the adapter's mode
        // always matches selectType.
        initAdapter(selectType);

        if (null != adapter)
        {
            adapter.setLanguages(languages);
            adapter.setSelectedLanguages(selectedLanguages);
        }

        // type 1 allows selecting several languages
        if (selectType == 1)
        {
            mSaveBtn.setVisibility(View.VISIBLE);
            showSelectedLanguages(selectedLanguages);
        }
        else
        {
            // Single-select mode hides both the save button and the flag row.
            mSaveBtn.setVisibility(View.GONE);
            mSelectLayout.setVisibility(View.GONE);
        }

    }

    private void initAdapter(final int selectType)
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mLanguageRecyclerView.setLayoutManager(layoutManager);
        mLanguageRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLanguageRecyclerView.setNestedScrollingEnabled(false);

        adapter = new LanguageAdapter2(this, selectType);
        adapter.setOnLanguageSelectListener(this);
        mLanguageRecyclerView.setAdapter(adapter);
    }


    /**
     * Forwards each check change to the presenter, which holds the selection.
     */
    @Override
    public void onLanguageChecked(final String languageCode, final boolean checked)
    {
        if (null != presenter)
        {
            presenter.toggleSelection(languageCode, checked);
        }
    }

    private void showSelectedLanguages(List<String> languageCodes)
    {
        // Old flags are removed first so the row is rebuilt from the given codes; blank codes are
        // skipped, and a null or empty list hides the row.
        mSelectLayout.removeAllViewsInLayout();
        if (languageCodes != null && languageCodes.size() > 0)
        {
            mSelectLayout.setVisibility(View.VISIBLE);
            for (final String languageCode : languageCodes)
            {
                if (TextUtils.isEmpty(languageCode))
                    continue;
                mSelectLayout.addView(createFlagView(languageCode));
            }
        }
        else
        {

            mSelectLayout.setVisibility(View.GONE);
        }
    }
    private ImageView createFlagView(final String languageCode)
    {
        ImageView flagView = new ImageView(this);
        // Each flag is 30 dp wide and 28 dp tall, converted to pixels for the screen density.
        final LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 30.0F), DensityUtil.dip2px(this, 28.0F));
        flagView.setLayoutParams(lp);
        if (null != presenter)
        {
            // Without a presenter the flag view has no image.
            flagView.setImageResource(presenter.getFlagResource(languageCode));
        }
        return flagView;
    }

    /**
     * Single-select result: the code is returned under the key countryCode and the screen closes.
     */
    @Override
    public void onLanguageClicked(final String languageCode)
    {
        Intent data = new Intent();
        data.putExtra("countryCode", languageCode);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void showLanguages(final List<LanguageBean> languageBeans)
    {
        if (null != adapter)
            adapter.setLanguages(languageBeans);
    }

    /**
     * Keeps the adapter's check marks and the flag row in step after the selection changes.
     */
    @Override
    public void onSelectedLanguagesChanged(final List<String> selectedCodes)
    {
        if (null != adapter)
        {
            adapter.setSelectedLanguages(selectedCodes);
        }
        showSelectedLanguages(selectedCodes);
    }

    /**
     * Opens the picker with select_type 0 and actionCode under code; the caller gets the result in
     * onActivityResult with requestcode.
     */
    public static void start(final Activity context, final String actionCode, final int requestcode)
    {
        Intent intent = new Intent(context, SelectLanguageActivity.class);
        intent.putExtra("select_type", 0);
        intent.putExtra("code", actionCode);
        context.startActivityForResult(intent, requestcode);
    }

    @Override
    public void onClick(final View v)
    {
        if (v.getId() == R.id.sure_btn)
        {
            Intent data = new Intent();
            if (null != presenter)
            {
                // The selected codes go under languageList; without a presenter the result is OK
                // with no list.
                data.putExtra("languageList", presenter.getSelectedCodes());
            }
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        else if (v.getId() == R.id.img_return)
        {
            finish();
        }
    }
}
