/*
 * Binds BrowsingHistoryActivity's avatar, name and grid fields by id, and gives the back icon a
 * listener that hands clicks to the activity's onClick. unbind clears the three fields but leaves
 * that listener on the view, because the binder stores no field for it.
 */
package com.prideren.Activites;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class BrowsingHistoryActivity$$ViewBinder<T extends BrowsingHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_image, "field 'mHeadImg'");
    target.mHeadImg = finder.castView(view, R.id.head_image, "field 'mHeadImg'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mNameTxt'");
    target.mNameTxt = finder.castView(view, R.id.text_name, "field 'mNameTxt'");
    view = finder.findRequiredView(source, R.id.browsing_history_gridView, "field 'mBrowsingHistoryGridView'");
    target.mBrowsingHistoryGridView = finder.castView(view, R.id.browsing_history_gridView, "field 'mBrowsingHistoryGridView'");
    view = finder.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    view.setOnClickListener(new BrowsingHistoryClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.mHeadImg = null;
    target.mNameTxt = null;
    target.mBrowsingHistoryGridView = null;
  }
}
