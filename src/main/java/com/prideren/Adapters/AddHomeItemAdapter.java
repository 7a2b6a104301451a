/*
 * Recycler adapter that shows one row per AppWrapper. Each row shows the app's logo loaded with
 * Glide or, when there is no logo, a colored text badge with the app's label, followed by its
 * name, description and hots count. Rows whose wrapper is selected get a gray, unclickable button;
 * other rows get an add button whose listener is built from this adapter and that row's wrapper.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.HomeConfig;
import com.ixberia.browser.model.AppInfo;
import com.ixberia.browser.model.AppWrapper;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AddHomeItemAdapter extends BaseAdapter2<AppWrapper> {

    private Context context;

    /**
     * Package-private and set only by the constructor; this class never calls it directly.
     */
    OnAddClickListener listener;

    public interface OnAddClickListener {
        void onAddClick(AppWrapper app);
    }

    public AddHomeItemAdapter(Context context, OnAddClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied, so the row uses the RecyclerView's defaults.
        View v = LayoutInflater.from(context).inflate(R.layout.item_add_home_layout, null);
        return new HomeItemView(v);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, AppWrapper wrapper, int position) {
        try {
            // The cast comes before the null checks, so a holder of another type throws here and
            // is caught by the outer catch.
            HomeItemView itemView = (HomeItemView) holder;
            // A null wrapper or app returns early and leaves a recycled row showing whatever it
            // last displayed.
            if (wrapper == null || holder == null) return;
            AppInfo appInfo = wrapper.app;
            if (appInfo == null) return;
            // Without a logo the row switches to the text badge; a missing badge color is replaced
            // by a random one and written back into the AppInfo, so later binds of that same
            // object keep it.
            if (TextUtils.isEmpty(appInfo.getLogo())) {
                itemView.header.setVisibility(View.GONE);
                itemView.header_txt.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(appInfo.getColor())) {
                    appInfo.setColor(HomeConfig.randomColor());
                }
                // Color parsing and the background cast are wrapped here, so a failure only skips
                // the rest of the badge styling while the name, description and button below are
                // still set.
                try {
                    if (!TextUtils.isEmpty(appInfo.getTxtColor())) {
                        itemView.header_txt.setTextColor(HomeConfig.parseColorSafely(appInfo.getTxtColor()));
                    }
                    itemView.header_txt.setText(appInfo.getLabel());
                    GradientDrawable drawable = (GradientDrawable) itemView.header_txt.getBackground();
                    drawable.setColor(HomeConfig.parseColorSafely(appInfo.getColor()));
                } catch (Exception e) {
                }
            } else {
                // The site icon resource serves both as the placeholder while loading and as the
                // image when the load fails.
                int res = BrowserUtils.getSiteIconRes(appInfo.getLogo());
                itemView.header.setVisibility(View.VISIBLE);
                itemView.header_txt.setVisibility(View.GONE);
                DrawableTypeRequest request = Glide.with(context).load(appInfo.getLogo());
                request.placeholder(res);
                request.error(res);
                request.centerCrop();
                // Corners are rounded with radius 10 and margin 0 on all four corners.
                request.bitmapTransform(new Transformation[]{new RoundedCornersTransformation(context, 10, 0,
                        RoundedCornersTransformation.CornerType.ALL)});
                request.dontAnimate();
                // The memory cache stays on while disk caching is off, so a logo that is no longer
                // in memory is fetched from its source again.
                request.skipMemoryCache(false);
                request.diskCacheStrategy(DiskCacheStrategy.NONE);
                // into starts the load, so the builder calls above have to come before it to take
                // effect.
                request.into(itemView.header);
            }
            itemView.name.setText(appInfo.getName());
            itemView.desc.setText(appInfo.getContent());
            // Appending an empty string turns the hots value into a string, so setText does not
            // treat it as a resource id.
            itemView.hotsTxt.setText(appInfo.getHots() + "");
            // Views are recycled, so both branches set background, text, text color and click
            // listener; a selected row clears its listener so its gray button does nothing.
            if (wrapper.selected) {
                itemView.addTxt.setBackgroundResource(R.drawable.bg_add_item_gray);
                itemView.addTxt.setText(R.string.btn_has_add);
                itemView.addTxt.setTextColor(context.getResources().getColor(R.color.gray));
                itemView.addTxt.setOnClickListener(null);
            } else {
                itemView.addTxt.setBackgroundResource(R.drawable.bg_add_item);
                itemView.addTxt.setText(R.string.btn_add);
                itemView.addTxt.setTextColor(context.getResources().getColor(R.color.shallow_lake_blue));
                // A new listener on each bind captures this row's wrapper, so a click refers to
                // the item the row currently shows.
                itemView.addTxt.setOnClickListener(new AddHomeItemClickListener(this, wrapper));
            }
        } catch (Exception e) {
            // Any failure while binding is printed and swallowed, and the row may be left partly
            // bound.
            e.printStackTrace();
        }
    }

    /**
     * Row holder whose six views ButterKnife fills from the annotated ids.
     */
    static class HomeItemView extends RecyclerView.ViewHolder {

        @Bind(R.id.item_header)
        public ImageView header;
        @Bind(R.id.item_header_txt)
        public TextView header_txt;
        @Bind(R.id.txt_name)
        public TextView name;
        @Bind(R.id.txt_desc)
        public TextView desc;
        @Bind(R.id.txt_add)
        public TextView addTxt;
        @Bind(R.id.txt_hots)
        public TextView hotsTxt;


        public HomeItemView(View itemView) {
            super(itemView);
            // Binding in the constructor means each holder has its views set before onBindItem
            // runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
