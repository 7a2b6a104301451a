/*
 * Shows lesson entries as language group rows in a RecyclerView and reports taps on a row to a
 * LangSelectListener. Each row's views come from LangGroupViewHolder. onBindItem fills them from
 * one LessonInfo: a background picked from order, text from author, a flag from title and a
 * picture loaded by Glide from description. It then attaches a LangClickListener, which reads the
 * listener field at click time.
 */
package com.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;
import com.game.widget.CustomTextView;

import app.bean.LessonInfo;
import app.util.DisplayUtils;

public class LangGroupAdapter extends BaseAdapter2<LessonInfo> {
    private Context context;
    /**
     * Package-private so LangClickListener can read it on each click; it may be null, in which
     * case clicks do nothing.
     */
    LangSelectListener listener;

    public LangGroupAdapter(Context context, LangSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LangGroupViewHolder(LayoutInflater.from(context).inflate(R.layout.game_lang_group_item_view, null));
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, final LessonInfo vh, int i) {
        try {
            LangGroupViewHolder holder = (LangGroupViewHolder) viewHolder;
            // Orders 0, 1, 2 and -1 each pick a background; any other value leaves whatever
            // background the reused row already had.
            switch (vh.order) {
                case 0:
                    holder.mContentLayout.setBackgroundResource(R.drawable.game_group_commit_item_bg);
                    break;
                case 1:
                    holder.mContentLayout.setBackgroundResource(R.drawable.game_group_suc_item_bg);
                    break;
                case 2:
                    holder.mContentLayout.setBackgroundResource(R.drawable.game_group_fail_item_bg);
                    break;
                case -1:
                    holder.mContentLayout.setBackgroundResource(R.drawable.game_group_saved_item_bg);
                    break;
            }
            holder.mGroupName.setText(vh.author);
            int ouId = DisplayUtils.getFlagResource(context, vh.title);
            holder.mFlagImg.setImageResource(ouId);
            // The Glide request falls back to the default study icon on failure, crops the image
            // to fill the view, and caches in memory but never on disk.
            DrawableTypeRequest mRequest = com.bumptech.glide.Glide.with(context).load(vh.description);
            mRequest.error(R.drawable.icon_game_study_default);
            mRequest.centerCrop();
            mRequest.skipMemoryCache(false);
            mRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
            mRequest.into(holder.mGroupPic);
            if (vh.visible) {
                holder.mBrokenImg.setVisibility(View.VISIBLE);
            } else {
                holder.mBrokenImg.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new LangClickListener(this, vh));
        } catch (Exception e) {
            // Any failure while binding is only logged, so the row may stay partly filled instead
            // of crashing the list.
            e.printStackTrace();
        }
    }

    public interface LangSelectListener {
        void onLangSelected(LessonInfo info);
    }

    class LangGroupViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.lang_content_layout)
        RelativeLayout mContentLayout;
        @Bind(R.id.lang_group_name)
        CustomTextView mGroupName;
        @Bind(R.id.lang_flag)
        ImageView mFlagImg;
        @Bind(R.id.lang_group_pic)
        ImageView mGroupPic;
        @Bind(R.id.lang_group_broken)
        ImageView mBrokenImg;

        public LangGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
