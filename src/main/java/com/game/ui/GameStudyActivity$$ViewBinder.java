/*
 * Connects GameStudyActivity's four annotated view fields to their layout ids and puts click
 * listeners on the exit and pause buttons; unbind clears the four fields again.
 */
package com.game.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.game.widget.GameFishAnimView;

public class GameStudyActivity$$ViewBinder<T extends GameStudyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the layout, and
    // castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.study_bg, "field 'mStudyBgImg'");
    target.mStudyBgImg = finder.castView(view, R.id.study_bg, "field 'mStudyBgImg'");
    view = finder.findRequiredView(source, R.id.study_fish_view, "field 'mFishAnimView'");
    target.mFishAnimView = finder.castView(view, R.id.study_fish_view, "field 'mFishAnimView'");
    view = finder.findRequiredView(source, R.id.study_key_layout, "field 'mStudyKeyLayout'");
    target.mStudyKeyLayout = finder.castView(view, R.id.study_key_layout, "field 'mStudyKeyLayout'");
    view = finder.findRequiredView(source, R.id.load_type_layout, "field 'mLoadLayout'");
    target.mLoadLayout = finder.castView(view, R.id.load_type_layout, "field 'mLoadLayout'");
    view = finder.findRequiredView(source, R.id.study_exit, "method 'onClick'");
    // Each button gets its own listener built from this binder and the target activity.
    view.setOnClickListener(
      new GameStudyClickListener1(this, target)
    );
    view = finder.findRequiredView(source, R.id.study_pause, "method 'onClick'");
    view.setOnClickListener(
      new GameStudyClickListener2(this, target)
    );
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here, so the activity stops holding these views after
    // unbind.
    target.mStudyBgImg = null;
    target.mFishAnimView = null;
    target.mStudyKeyLayout = null;
    target.mLoadLayout = null;
  }
}
