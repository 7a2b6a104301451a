/*
 * Connects a WebFragment to the views of its inflated layout. bind looks up eight views by
 * resource id, casts each to the type of its target field and stores it on the fragment. unbind
 * sets the same eight fields back to null. Each lookup passes a text naming its field, which
 * ButterKnife uses in the error it raises when a required view is missing.
 */
package com.ixberia.browser.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.ixberia.browser.view.EotuBottomLayout;
import com.ixberia.browser.view.UrlTextView;
import com.ixberia.browser.view.WebPagerView;

public class WebFragment$$ViewBinder<T extends WebFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for a missing id instead of returning null, so every bound field is
   * non-null after bind returns. castView then converts the found View to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTopLayout = (View) finder.findRequiredView(source, R.id.layout_top, "field 'mTopLayout'");
    target.mSearchImageView = finder.castView((View) finder.findRequiredView(source, R.id.ImageView_search_icon, "field 'mSearchImageView'"), R.id.ImageView_search_icon, "field 'mSearchImageView'");
    target.mUrlTextView = finder.castView((View) finder.findRequiredView(source, R.id.UrlTextView_web_search, "field 'mUrlTextView'"), R.id.UrlTextView_web_search, "field 'mUrlTextView'");
    target.mStopRefreshImageView = finder.castView((View) finder.findRequiredView(source, R.id.ImageView_refresh_stop, "field 'mStopRefreshImageView'"), R.id.ImageView_refresh_stop, "field 'mStopRefreshImageView'");
    target.mMoreImageView = finder.castView((View) finder.findRequiredView(source, R.id.ImageView_more, "field 'mMoreImageView'"), R.id.ImageView_more, "field 'mMoreImageView'");
    target.mTransImageView = finder.castView((View) finder.findRequiredView(source, R.id.ImageView_trans, "field 'mTransImageView'"), R.id.ImageView_trans, "field 'mTransImageView'");
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.ViewPager, "field 'mViewPager'"), R.id.ViewPager, "field 'mViewPager'");
    target.mBottomLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_bottom, "field 'mBottomLayout'"), R.id.layout_bottom, "field 'mBottomLayout'");
  }

  /**
   * Clears every field bind filled, so the fragment stops holding the destroyed layout's views.
   * Any use of these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.mTopLayout = null;
    target.mSearchImageView = null;
    target.mUrlTextView = null;
    target.mStopRefreshImageView = null;
    target.mMoreImageView = null;
    target.mTransImageView = null;
    target.mViewPager = null;
    target.mBottomLayout = null;
  }
}
