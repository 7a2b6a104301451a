/*
 * Pages a fixed set of prebuilt views in a ViewPager. setViews copies the given list into one the
 * adapter owns. instantiateItem adds the view at a position to the container and returns that view
 * as the page key, and destroyItem removes it, so isViewFromObject matches by identity.
 */
package com.ixberia.browser.adpater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

public class EotuPagerAdapter extends PagerAdapter {

    private LinkedList<View> views = null;

    public EotuPagerAdapter(LinkedList<View> views) {
        setViews(views);
    }

    public void setViews(LinkedList<View> views) {
        if (this.views == null) {
            this.views = new LinkedList<>();
        }
        // setViews does not call notifyDataSetChanged, so callers replacing views on a live pager
        // must do so themselves.
        this.views.clear();
        this.views.addAll(views);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        } else {
            return 0;
        }
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (views.size() > position) {
            view = views.get(position);
        }
        if (view != null) {
            container.addView(view);
            return view;
        }
        return super.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
