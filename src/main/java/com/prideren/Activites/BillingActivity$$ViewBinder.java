/*
 * Wires BillingActivity's seven annotated fields to views in its layout when ButterKnife binds the
 * activity, and drops them again in unbind. bind runs the lookups in field order, so the first
 * absent id stops binding with ButterKnife's error naming that field, and unbind nulls every field
 * so the activity no longer holds the views.
 */
package com.prideren.Activites;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class BillingActivity$$ViewBinder<T extends BillingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair finds the view by id and then casts it to the field's declared type.
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // only labels the field in that error.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBackIcon'");
    target.mBackIcon = finder.castView(view, R.id.iv_back, "field 'mBackIcon'");
    view = finder.findRequiredView(source, R.id.txt_fare, "field 'mFareTxt'");
    target.mFareTxt = finder.castView(view, R.id.txt_fare, "field 'mFareTxt'");
    view = finder.findRequiredView(source, R.id.txt_balance, "field 'mBalanceTxt'");
    target.mBalanceTxt = finder.castView(view, R.id.txt_balance, "field 'mBalanceTxt'");
    view = finder.findRequiredView(source, R.id.layout_dial_bill, "field 'mDialBillLayout'");
    target.mDialBillLayout = finder.castView(view, R.id.layout_dial_bill, "field 'mDialBillLayout'");
    view = finder.findRequiredView(source, R.id.layout_sms_bill, "field 'mSmsBillLayout'");
    target.mSmsBillLayout = finder.castView(view, R.id.layout_sms_bill, "field 'mSmsBillLayout'");
    view = finder.findRequiredView(source, R.id.layout_free_record, "field 'mFreeRecordLayout'");
    target.mFreeRecordLayout = finder.castView(view, R.id.layout_free_record, "field 'mFreeRecordLayout'");
    view = finder.findRequiredView(source, R.id.layout_share, "field 'mShareLayout'");
    target.mShareLayout = finder.castView(view, R.id.layout_share, "field 'mShareLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mBackIcon = null;
    target.mFareTxt = null;
    target.mBalanceTxt = null;
    target.mDialBillLayout = null;
    target.mSmsBillLayout = null;
    target.mFreeRecordLayout = null;
    target.mShareLayout = null;
  }
}
