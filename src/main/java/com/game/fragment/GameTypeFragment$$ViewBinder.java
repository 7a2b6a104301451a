/*
 * Binds GameTypeFragment's six view fields from the inflated source and attaches click listeners
 * to the voice, rate and exit views. Each lookup goes through the Finder, which throws when an id
 * is missing and casts the view to the field's type. unbind nulls the fields that bind set.
 */
package com.game.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.game.widget.GameFishAnimView;

public class GameTypeFragment$$ViewBinder<T extends GameTypeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mBgImg = finder.castView((View) finder.findRequiredView(source, R.id.type_bg_img, "field 'mBgImg'"), R.id.type_bg_img, "field 'mBgImg'");
        view = (View) finder.findRequiredView(source, R.id.game_type_voice, "field 'mTypeVoice' and method 'onClick'");
        target.mTypeVoice = finder.castView(view, R.id.game_type_voice, "field 'mTypeVoice'");
        // Fetching the view into the local first lets the same instance be stored in the field and
        // given its listener.
        view.setOnClickListener(new GameTypeClickListener1(this, target));
        view = (View) finder.findRequiredView(source, R.id.game_type_rate, "field 'mTypeRate' and method 'onClick'");
        target.mTypeRate = finder.castView(view, R.id.game_type_rate, "field 'mTypeRate'");
        view.setOnClickListener(new GameTypeClickListener2(this, target));
        target.mAnimView = finder.castView((View) finder.findRequiredView(source, R.id.type_fish_view, "field 'mAnimView'"), R.id.type_fish_view, "field 'mAnimView'");
        target.mRecycler = finder.castView((View) finder.findRequiredView(source, R.id.game_type_recycler, "field 'mRecycler'"), R.id.game_type_recycler, "field 'mRecycler'");
        target.mLoadLayout = finder.castView((View) finder.findRequiredView(source, R.id.load_type_layout, "field 'mLoadLayout'"), R.id.load_type_layout, "field 'mLoadLayout'");
        // The exit view gets a listener but no field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.game_type_exit, "method 'onClick'");
        view.setOnClickListener(new GameTypeClickListener3(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the six fields are cleared; listeners remain attached to their views.
        target.mBgImg = null;
        target.mTypeVoice = null;
        target.mTypeRate = null;
        target.mAnimView = null;
        target.mRecycler = null;
        target.mLoadLayout = null;
    }
}
