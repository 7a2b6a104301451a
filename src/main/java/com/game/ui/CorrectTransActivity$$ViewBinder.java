/*
 * Fills CorrectTransActivity's annotated view fields from the layout and routes clicks on the
 * finish control and the exit button to the activity's onClick. bind looks up each id as a
 * required view, casts it into its field, and attaches debouncing click listeners where a method
 * is bound. unbind sets the five fields back to null.
 */
package com.game.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixberia.browser.R;
import com.game.widget.CorrectTransView;

public class CorrectTransActivity$$ViewBinder<T extends com.game.ui.CorrectTransActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description text only names the field or method in the error raised when the id is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.correct_view1, "field 'mTransView1'");
        target.mTransView1 = finder.castView(view, R.id.correct_view1, "field 'mTransView1'");
        view = finder.findRequiredView(source, R.id.correct_view2, "field 'mTransView2'");
        target.mTransView2 = finder.castView(view, R.id.correct_view2, "field 'mTransView2'");
        view = finder.findRequiredView(source, R.id.correct_result, "field 'mCorrectResult'");
        target.mCorrectResult = finder.castView(view, R.id.correct_result, "field 'mCorrectResult'");
        // The finish control is both a field and a click target, so one lookup serves both.
        view = finder.findRequiredView(source, R.id.correct_finish_control, "field 'mCorrectFinish' and method 'onClick'");
        target.mCorrectFinish = finder.castView(view, R.id.correct_finish_control, "field 'mCorrectFinish'");
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which
        // forwards the view to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.load_group_layout, "field 'mLoadLayout'");
        target.mLoadLayout = finder.castView(view, R.id.load_group_layout, "field 'mLoadLayout'");
        // The exit button is bound only for its click, so it has no field and unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.correct_exit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here; the click listeners stay attached to their views.
        target.mTransView1 = null;
        target.mTransView2 = null;
        target.mCorrectResult = null;
        target.mCorrectFinish = null;
        target.mLoadLayout = null;
    }
}
