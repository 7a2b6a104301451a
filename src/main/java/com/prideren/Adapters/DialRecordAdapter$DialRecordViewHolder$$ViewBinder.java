/*
 * Looks up the six views of a call-record row by resource id and stores them in the holder's
 * public fields. It sets those fields back to null on unbind. Each lookup goes through
 * findRequiredView, and castView then converts the result to the field's declared widget type.
 */
package com.prideren.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class DialRecordAdapter$DialRecordViewHolder$$ViewBinder<T extends DialRecordAdapter.DialRecordViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // emptyView is a scratch variable reused for every lookup. findRequiredView fails when an
        // id is absent from source, so the row layout must contain all six ids.
        View emptyView;
        emptyView = (View) finder.findRequiredView(source, R.id.iv_flag, "field 'iv_flag'");
        target.iv_flag = (ImageView) finder.castView(emptyView, R.id.iv_flag, "field 'iv_flag'");
        emptyView = (View) finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
        target.txt_name = (TextView) finder.castView(emptyView, R.id.txt_name, "field 'txt_name'");
        emptyView = (View) finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
        target.iv_type = (ImageView) finder.castView(emptyView, R.id.iv_type, "field 'iv_type'");
        emptyView = (View) finder.findRequiredView(source, R.id.txt_desc, "field 'txt_desc'");
        target.txt_desc = (TextView) finder.castView(emptyView, R.id.txt_desc, "field 'txt_desc'");
        emptyView = (View) finder.findRequiredView(source, R.id.iv_detail, "field 'iv_detail'");
        target.iv_detail = (ImageView) finder.castView(emptyView, R.id.iv_detail, "field 'iv_detail'");
        emptyView = (View) finder.findRequiredView(source, R.id.dial_right, "field 'dial_right'");
        target.dial_right = (LinearLayout) finder.castView(emptyView, R.id.dial_right, "field 'dial_right'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field makes the holder drop its view references, so bind must run again
        // before the fields are used.
        target.iv_flag = null;
        target.txt_name = null;
        target.iv_type = null;
        target.txt_desc = null;
        target.iv_detail = null;
        target.dial_right = null;
    }
}
