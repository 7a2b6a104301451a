package com.prideren.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;
import com.prideren.Beans.VisiterBean;

import java.util.ArrayList;
import java.util.List;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Feeds an AdapterView with one circular avatar per VisiterBean. Views are recycled through a
 * holder stored in the view's tag. Glide loads each avatar into that holder, with a default image
 * shown while loading and on error. Each getView call attaches a fresh VisitorClickListener
 * carrying the index, which reads listener and visitors from this adapter when tapped.
 */
public class VisitorTopAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    OnVisitorClickListener listener;
    /**
     * Holds the list passed to the constructor; its size is the item count, and beans are fetched
     * from it by index.
     */
    List<VisiterBean> visitors;

    public VisitorTopAdapter(Context cont, OnVisitorClickListener vistListener,
                             ArrayList<VisiterBean> list) {
        context = cont;
        visitors = list;
        listener = vistListener;
        inflater = LayoutInflater.from(cont);
    }

    @Override
    public int getCount() {
        return visitors.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, not the visitor bean; callers needing the bean must read
        // visitors directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        AvatarViewHolder holder;
        // A null view means nothing can be reused, so a new one is inflated and its holder is
        // stored as the tag. Otherwise the holder is recovered from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.friend_top_item, null);
            holder = new AvatarViewHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.friends_imageView);
            view.setTag(holder);
        } else {
            holder = (AvatarViewHolder) view.getTag();
        }
        // Avatars are kept out of the disk cache but may still be served from the memory cache.
        // The circle transformation runs after the center crop.
        Glide.with(context).load(visitors.get(i).getUserAvatar())
                .placeholder(R.mipmap.icon_avatar_default_2)
                .error(R.mipmap.icon_avatar_default_2)
                .centerCrop()
                .dontAnimate()
                .bitmapTransform(new CropCircleTransformation(context))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.avatar);
        // Replaced on every call, so a recycled view reports the index it is currently showing
        // rather than the index from its earlier use.
        holder.avatar.setOnClickListener(new VisitorClickListener(this, i));
        return view;
    }

    private class AvatarViewHolder {
        ImageView avatar;
    }

    public interface OnVisitorClickListener {
        void onVisitorClick(int id);
    }
}
