/*
 * Fills a TopMenuViewHolder's icon and name fields with views found in the given source, and
 * clears those fields again on unbind.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class TopMenuAdapter$TopMenuViewHolder$$ViewBinder<T extends TopMenuAdapter.TopMenuViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the field description string is what
        // its error message names.
        view = finder.findRequiredView(source, R.id.menu_icon, "field 'mMenuIcon'");
        target.mMenuIcon = finder.castView(view, R.id.menu_icon, "field 'mMenuIcon'");
        view = finder.findRequiredView(source, R.id.menu_name, "field 'mMenuName'");
        target.mMenuName = finder.castView(view, R.id.menu_name, "field 'mMenuName'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.mMenuIcon = null;
        target.mMenuName = null;
    }
}
