/*
 * Binds the other party's message holder to its voice icon and content text by resource id, and
 * nulls both fields on unbind.
 */
package com.prideren.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class CallChatListAdapter$TaMsgViewHolder$$ViewBinder<T extends CallChatListAdapter.TaMsgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so the left message layout must contain both ids.
    view = finder.findRequiredView(source, R.id.img_voice, "field 'voiceImg'");
    target.voiceImg = finder.castView(view, R.id.img_voice, "field 'voiceImg'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'chatContent'");
    target.chatContent = finder.castView(view, R.id.txt_content, "field 'chatContent'");
  }

  @Override public void unbind(T target) {
    target.voiceImg = null;
    target.chatContent = null;
  }
}
