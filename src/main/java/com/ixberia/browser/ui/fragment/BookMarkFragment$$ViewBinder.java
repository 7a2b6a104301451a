/*
 * Connects the bookmark fragment's fields to its layout: each view is looked up in source by
 * resource id, cast to the field's type and stored on the target. Four of the views also get click
 * listeners, and each listener is built with this binder and the target. bind must run before the
 * fragment reads these fields. unbind clears only the seven view fields and leaves the listeners
 * on the views.
 */
package com.ixberia.browser.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BookMarkFragment$$ViewBinder<T extends com.ixberia.browser.ui.fragment.BookMarkFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mAddGroupLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_add_group, "field 'mAddGroupLayout'"), R.id.layout_add_group, "field 'mAddGroupLayout'");
    // The sort image is both a field and a click target, so it is looked up once into a local and
    // reused for the cast and the listener; the select-all and delete texts below follow the same
    // pattern.
    View view1 = finder.findRequiredView(source, R.id.image_sort_group, "field 'mSortGroupImg' and method 'onClick'");
    target.mSortGroupImg = finder.castView(view1, R.id.image_sort_group, "field 'mSortGroupImg'");
    view1.setOnClickListener(new BookMarkClickListener(this, target));
    // findRequiredView fails if the id is not in source, so the layout must contain every id bound
    // here.
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.mark_recycler, "field 'mRecyclerView'"), R.id.mark_recycler, "field 'mRecyclerView'");
    target.mNoDataView = finder.castView((View) finder.findRequiredView(source, R.id.mark_no_data, "field 'mNoDataView'"), R.id.mark_no_data, "field 'mNoDataView'");
    target.mLayoutDelCtrl = finder.castView((View) finder.findRequiredView(source, R.id.layout_delete_ctrl, "field 'mLayoutDelCtrl'"), R.id.layout_delete_ctrl, "field 'mLayoutDelCtrl'");
    View view2 = finder.findRequiredView(source, R.id.txt_all_select, "field 'mTxtAllSelect' and method 'onClick'");
    target.mTxtAllSelect = finder.castView(view2, R.id.txt_all_select, "field 'mTxtAllSelect'");
    view2.setOnClickListener(new BookMarkClickListenerTwo(this, target));
    View view3 = finder.findRequiredView(source, R.id.txt_delete, "field 'mTxtDelete' and method 'onClick'");
    target.mTxtDelete = finder.castView(view3, R.id.txt_delete, "field 'mTxtDelete'");
    view3.setOnClickListener(new BookMarkClickListenerThree(this, target));
    ((View) finder.findRequiredView(source, R.id.image_add_group, "method 'onClick'")).setOnClickListener(new BookMarkClickListenerFour(this, target));
  }

  @Override
  public void unbind(T target) {
    // The add-group image has no field, only a listener, so there is nothing to clear for it here.
    target.mAddGroupLayout = null;
    target.mSortGroupImg = null;
    target.mRecyclerView = null;
    target.mNoDataView = null;
    target.mLayoutDelCtrl = null;
    target.mTxtAllSelect = null;
    target.mTxtDelete = null;
  }
}
