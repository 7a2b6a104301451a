/*
 * Shows the editable word groups as a four-column grid fed by an EditTypePresenter. The loading
 * layout shown in initViews is hidden by showTypes or onNetworkError. Grid items call back into
 * onSubmit and onSelect, which hand renames and selections to the presenter. Exit and data-update
 * events travel over EventBus, and the fish animation follows resume, pause and destroy.
 */
package com.game.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.ixberia.logger.ILog;
import com.game.adapter.EditTypeAdapter;
import com.game.adapter.GridSpacingItemDecoration;
import com.game.base.BaseGameFragment;
import com.game.widget.EditTypeItemView;
import com.game.widget.GameFishAnimView;
import com.zenvalix.broadcast.EventMessage;

import app.bean.GroupInfo;
import app.game.study.EditTypePresenter;
import app.speech.EventCodes;
import app.speech.StudySettings;
import app.view.EditTypeView;

import java.util.List;

public class EditTypeFragment extends BaseGameFragment<EditTypePresenter>
        implements EditTypeView, View.OnClickListener, EditTypeItemView.EditTypeCallback {
    @Bind(R.id.game_type_voice)
    ImageView mTypeVoice;

    @Bind(R.id.load_type_layout)
    RelativeLayout mLoadLayout;

    @Bind(R.id.type_bg_img)
    ImageView mBgImg;

    @Bind(R.id.type_fish_view)
    GameFishAnimView mAnimView;

    @Bind(R.id.game_type_recycler)
    RecyclerView mRecycler;

    private EditTypeAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.game_type_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initParams(Bundle bundle) {
        presenter = new EditTypePresenter(this);
    }

    @Override
    protected void initViews(Bundle bundle) {
        com.bumptech.glide.DrawableTypeRequest request = com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.icon_game_type_bg));
        request.centerCrop();
        request.skipMemoryCache(false);
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.into(mBgImg);

        // The current background music volume is applied once while the views are set up.
        onVolumeChanged(StudySettings.getBgMusicVolumePercent());

        setupRecycler();

        ILog.i("Edit: EditTypeFragment is showing!!");
        mLoadLayout.setVisibility(View.VISIBLE);
    }

    private void setupRecycler() {
        // GridLayoutManager extends LinearLayoutManager, so the grid with 4 columns can be held
        // and oriented through that type.
        LinearLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(manager);
        // The spacing is given as 15 dp passed through DensityUtil.dpToPx, and its column count of
        // 4 is the same as the layout manager's.
        mRecycler.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dpToPx(getActivity(), 15.0F), false));
        mRecycler.setHasFixedSize(true);
        adapter = new EditTypeAdapter();
        adapter.setCallback(this);
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAnimView != null) {
            mAnimView.start();
        }
        if (presenter != null) {
            // presenter.start runs on every resume, not only the first one.
            presenter.start();
        }
    }

    @Override
    public void onPause() {
        // Here the animation is paused before super.onPause and finished before
        // super.onDestroyView, the reverse of EditStepFragment's order.
        if (mAnimView != null) {
            mAnimView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAnimView != null) {
            mAnimView.finish();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.game_type_exit, R.id.game_type_voice})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.game_type_exit:
                ILog.i("Edit: EditTypeFragment onClick exit!!");
                // Leaving is not handled here; an exit event is posted for whatever listens on the
                // default EventBus.
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_EXIT_EDIT));
                break;
            case R.id.game_type_voice:
                showVolumePopup(mTypeVoice);
                break;
        }
    }

    @Override
    public void showTypes(List<GroupInfo> types) {
        // The loading layout is hidden even when types is null, in which case the adapter keeps
        // its old data.
        mLoadLayout.setVisibility(View.GONE);
        if ((adapter != null) && (types != null)) {
            adapter.setData(types);
        }
    }

    @Override
    public void onNetworkError() {
        StudySettings.playAlertSound(getActivity());
        mLoadLayout.setVisibility(View.GONE);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_SHOW_ERROR, getString(R.string.network_error)));
    }

    @Override
    public void processEvent(EventMessage event) {
        super.processEvent(event);

        if (event.getCode() == EventCodes.EVENT_DATA_UPDATE) {
            if (presenter != null) {
                // Only data update events are forwarded to the presenter, as the finished edit.
                presenter.onEditFinished(event.getExtra());
            }
        }
    }

    @Override
    public void onSubmit(GroupInfo type, String word) {
        // TextUtils.isEmpty is true for null and for an empty string, so such renames are dropped;
        // a word made only of spaces still passes.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        ILog.i("Edit: EditTypeFragment onCommitWord word is " + word);
        if (presenter != null) {
            presenter.renameType(type, word);
        }
    }

    @Override
    public void onSelect(GroupInfo type) {
        // A null type is ignored; only its id goes to the presenter.
        if ((presenter != null) && (type != null)) {
            ILog.i("Edit: EditTypeFragment onSelectType " + type.name);
            presenter.onTypeSaved(type.id);
        }
    }
}
