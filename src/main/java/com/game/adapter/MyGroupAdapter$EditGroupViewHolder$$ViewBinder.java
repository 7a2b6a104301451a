/*
 * Fills and clears the single MyGroupItemView field of an editable group row holder, and requires
 * the view with id my_group_view to be present in the row.
 */
package com.game.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class MyGroupAdapter$EditGroupViewHolder$$ViewBinder<T extends MyGroupAdapter.EditGroupViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mGroupItemView = finder.castView((View)finder.findRequiredView(source, R.id.my_group_view, "field 'mGroupItemView'"), R.id.my_group_view, "field 'mGroupItemView'");
    }

    @Override
    public void unbind(T target) {
        target.mGroupItemView = null;
    }
}
