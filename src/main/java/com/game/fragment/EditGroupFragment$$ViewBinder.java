/*
 * Binds the EditGroupFragment layout. bind finds each required view by id, casts it into the
 * fragment's field and, for clickable views, attaches a listener built with this binder and the
 * target. unbind sets the fields back to null. bind has to run once the layout exists and before
 * the fragment uses its views.
 */
package com.game.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class EditGroupFragment$$ViewBinder<T extends EditGroupFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with this description, and castView fails the
        // same way if the view is not of the field's type.
        view = finder.findRequiredView(source, R.id.img_saved, "field 'mSavedImg' and method 'onClick'");
        target.mSavedImg = finder.castView(view, R.id.img_saved, "field 'mSavedImg'");
        view.setOnClickListener(new EditGroupViewClickA(this, target));
        view = finder.findRequiredView(source, R.id.img_commit, "field 'mCommitImg' and method 'onClick'");
        target.mCommitImg = finder.castView(view, R.id.img_commit, "field 'mCommitImg'");
        view.setOnClickListener(new EditGroupViewClickB(this, target));
        view = finder.findRequiredView(source, R.id.img_suc, "field 'mSucImg' and method 'onClick'");
        target.mSucImg = finder.castView(view, R.id.img_suc, "field 'mSucImg'");
        view.setOnClickListener(new EditGroupViewClickC(this, target));
        view = finder.findRequiredView(source, R.id.img_fail, "field 'mFailImg' and method 'onClick'");
        target.mFailImg = finder.castView(view, R.id.img_fail, "field 'mFailImg'");
        view.setOnClickListener(new EditGroupViewClickD(this, target));
        view = finder.findRequiredView(source, R.id.game_group_voice, "field 'mVoiceIcon' and method 'onClick'");
        target.mVoiceIcon = finder.castView(view, R.id.game_group_voice, "field 'mVoiceIcon'");
        view.setOnClickListener(new EditGroupViewClickE(this, target));
        // The recycler and the loading layout are field-only bindings without listeners.
        view = finder.findRequiredView(source, R.id.game_group_recycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.game_group_recycler, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.load_group_layout, "field 'mLoadLayout'");
        target.mLoadLayout = finder.castView(view, R.id.load_group_layout, "field 'mLoadLayout'");
        // The exit view receives only a click listener, so it has no field and no entry in unbind.
        view = finder.findRequiredView(source, R.id.game_group_exit, "method 'onClick'");
        view.setOnClickListener(new EditGroupViewClickF(this, target));
    }

    @Override
    public void unbind(T target) {
        target.mSavedImg = null;
        target.mCommitImg = null;
        target.mSucImg = null;
        target.mFailImg = null;
        target.mVoiceIcon = null;
        target.mRecycler = null;
        target.mLoadLayout = null;
    }
}
