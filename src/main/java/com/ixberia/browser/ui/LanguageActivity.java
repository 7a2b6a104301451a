/*
 * Lets the user pick the app language from a list and save it. initPresenter creates
 * LanguagePresenter. initContentView binds views, sets up the list with the stored language
 * preselected and asks the presenter for languages, which come back through showLanguages. Saving
 * writes the choice under the lang preference and posts EVENT_RECREATE_ACTIVITY only when it
 * differs from the stored value. The screen then closes either way.
 */
package com.ixberia.browser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.adpater.LanguageAdapter;
import com.ixberia.browser.presenter.LanguagePresenter;
import com.ixberia.browser.view.LanguageView;
import com.ixberia.libcore.EventCodes;
import com.ixberia.libcore.utils.LocaleUtils;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.prefs.PreferenceManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LanguageActivity extends BaseAppActivity<LanguagePresenter> implements LanguageView, View.OnClickListener {

    @Bind(R.id.ImageView_left)
    ImageView mBackImg;
    @Bind(R.id.TextView_right)
    TextView mSaveBtn;
    @Bind(R.id.recycle_list)
    RecyclerView mRecyclerView;
    private LanguageAdapter adapter;

    /**
     * Opens this screen with no extras; the stored preference alone decides which language starts
     * out selected.
     */
    public static void start(Context cxt) {
        Intent intent = new Intent(cxt, LanguageActivity.class);
        cxt.startActivity(intent);
    }

    private void initRecycler(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new LanguageAdapter(this);
        // With no stored lang value the current locale language is preselected, the same fallback
        // that saveLanguage compares against.
        String lang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
        adapter.setSelectedLanguage(lang);
        mRecyclerView.setAdapter(adapter);

    }

    private void initViews(){
        mBackImg.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        initRecycler();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        initViews();
        // The presenter is used here without a null check, so initPresenter must run before
        // initContentView.
        presenter.showLanguages();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ImageView_left) {
            finish();
        } else if (id ==  R.id.TextView_right) {
            saveLanguage();
        }
    }

    /**
     * 保存语言
     */
    private void saveLanguage(){
        if (adapter == null)
            return;
        String lang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
        // An empty selection or an unchanged one skips both the save and the recreate
        // event, so listeners are not triggered for nothing.
        if (!TextUtils.isEmpty(adapter.getSelectedLanguage())
                && !adapter.getSelectedLanguage().equals(lang)) {
            PreferenceManager.getInstance().putString("lang", adapter.getSelectedLanguage());
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_RECREATE_ACTIVITY));
        }
        // The screen closes even when nothing was saved, so the save button also serves as done.
        finish();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new LanguagePresenter(this, this);
    }

    @Override
    public void showLanguages(List<String> languages) {
        // A null or empty list leaves the adapter's data as it was.
        if (languages != null && languages.size() > 0){
            adapter.setData(languages);
        }
    }
}
