/*
 * Binds four views of a channel-type row into GameTypeAdapter.TypeViewHolder: the AutofitTextView
 * type name and three TextViews for the online, maximum and channel counts. Each lookup fails with
 * the quoted field name if the id is missing or the view can't be cast to the field's type. unbind
 * resets all four fields to null.
 */
package com.game.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

import me.grantland.widget.AutofitTextView;

public class GameTypeAdapter$TypeViewHolder$$ViewBinder<T extends GameTypeAdapter.TypeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type_name, "field 'mTypeName'");
    target.mTypeName = finder.castView(view, R.id.type_name, "field 'mTypeName'");
    view = finder.findRequiredView(source, R.id.txt_online_count, "field 'mOnlineCount'");
    target.mOnlineCount = finder.castView(view, R.id.txt_online_count, "field 'mOnlineCount'");
    view = finder.findRequiredView(source, R.id.txt_max_count, "field 'mMaxCount'");
    target.mMaxCount = finder.castView(view, R.id.txt_max_count, "field 'mMaxCount'");
    view = finder.findRequiredView(source, R.id.txt_channel_count, "field 'mChannelCount'");
    target.mChannelCount = finder.castView(view, R.id.txt_channel_count, "field 'mChannelCount'");
  }

  @Override public void unbind(T target) {
    target.mTypeName = null;
    target.mOnlineCount = null;
    target.mMaxCount = null;
    target.mChannelCount = null;
  }
}
