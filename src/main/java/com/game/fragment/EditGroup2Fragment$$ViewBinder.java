/*
 * Wires the views of an EditGroup2Fragment layout to its fields and to click handling. bind looks
 * up each required view by id, casts it into the matching target field and attaches a click
 * listener built with this binder and the target. unbind clears those fields again. bind must run
 * after the layout is inflated and before the fragment touches any bound field; after unbind the
 * fields are null, so any later access to them fails.
 */
package com.game.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class EditGroup2Fragment$$ViewBinder<T extends EditGroup2Fragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so a layout
        // that lacks any of these views cannot be bound.
        view = finder.findRequiredView(source, R.id.game_group_random, "field 'mRandomImg' and method 'onClick'");
        target.mRandomImg = finder.castView(view, R.id.game_group_random, "field 'mRandomImg'");
        view.setOnClickListener(new EditGroup2ViewClickA(this, target));
        view = finder.findRequiredView(source, R.id.game_group_sort, "field 'mSortImg' and method 'onClick'");
        target.mSortImg = finder.castView(view, R.id.game_group_sort, "field 'mSortImg'");
        view.setOnClickListener(new EditGroup2ViewClickB(this, target));
        view = finder.findRequiredView(source, R.id.img_saved, "field 'mSavedImg' and method 'onClick'");
        target.mSavedImg = finder.castView(view, R.id.img_saved, "field 'mSavedImg'");
        view.setOnClickListener(new EditGroup2ViewClickC(this, target));
        view = finder.findRequiredView(source, R.id.img_commit, "field 'mCommitImg' and method 'onClick'");
        target.mCommitImg = finder.castView(view, R.id.img_commit, "field 'mCommitImg'");
        view.setOnClickListener(new EditGroup2ViewClickD(this, target));
        view = finder.findRequiredView(source, R.id.img_suc, "field 'mSucImg' and method 'onClick'");
        target.mSucImg = finder.castView(view, R.id.img_suc, "field 'mSucImg'");
        view.setOnClickListener(new EditGroup2ViewClickE(this, target));
        view = finder.findRequiredView(source, R.id.img_fail, "field 'mFailImg' and method 'onClick'");
        target.mFailImg = finder.castView(view, R.id.img_fail, "field 'mFailImg'");
        view.setOnClickListener(new EditGroup2ViewClickF(this, target));
        // The recycler and the loading layout are bound as fields only and get no click listener.
        view = finder.findRequiredView(source, R.id.game_group_recycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.game_group_recycler, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.load_group_layout, "field 'mLoadLayout'");
        target.mLoadLayout = finder.castView(view, R.id.load_group_layout, "field 'mLoadLayout'");
        // The back view gets only a click listener and no field, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.game_group_back, "method 'onClick'");
        view.setOnClickListener(new EditGroup2ViewClickG(this, target));
    }

    @Override
    public void unbind(T target) {
        target.mRandomImg = null;
        target.mSortImg = null;
        target.mSavedImg = null;
        target.mCommitImg = null;
        target.mSucImg = null;
        target.mFailImg = null;
        target.mRecycler = null;
        target.mLoadLayout = null;
    }
}
