/*
 * Fills and clears the three views of a GameLanguageAdapter.LanugageViewHolder. bind looks up
 * ripple_view, language_item_flag and language_item_name and casts each to its field's type,
 * failing with the quoted field name if one is absent. unbind resets all three fields to null.
 */
package com.game.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.ixberia.browser.R;

import me.grantland.widget.AutofitTextView;

public class GameLanguageAdapter$LanugageViewHolder$$ViewBinder<T extends GameLanguageAdapter.LanugageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ripple_view, "field 'rippleView'");
    target.rippleView = finder.castView(view, R.id.ripple_view, "field 'rippleView'");
    view = finder.findRequiredView(source, R.id.language_item_flag, "field 'flag'");
    target.flag = finder.castView(view, R.id.language_item_flag, "field 'flag'");
    view = finder.findRequiredView(source, R.id.language_item_name, "field 'language'");
    target.language = finder.castView(view, R.id.language_item_name, "field 'language'");
  }

  @Override public void unbind(T target) {
    target.rippleView = null;
    target.flag = null;
    target.language = null;
  }
}
