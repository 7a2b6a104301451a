/*
 * Fills and clears the three TextView fields of a FreeCostAdapter row holder. bind finds each
 * required view by id in the source and casts it into the matching field. unbind sets the same
 * fields back to null.
 */
package com.prideren.Adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class FreeCostAdapter$FreeCostViewHolder$$ViewBinder<T extends FreeCostAdapter.FreeCostViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string names the field in the message ButterKnife reports when the view
        // is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.txt_money, "field 'money'");
        target.money = (TextView) finder.castView(view, R.id.txt_money, "field 'money'");
        view = finder.findRequiredView(source, R.id.txt_info, "field 'info'");
        target.info = (TextView) finder.castView(view, R.id.txt_info, "field 'info'");
        view = finder.findRequiredView(source, R.id.txt_date, "field 'date'");
        target.date = (TextView) finder.castView(view, R.id.txt_date, "field 'date'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the inflated views.
        target.money = null;
        target.info = null;
        target.date = null;
    }
}
