/*
 * Shows one row per GameGroupInfo in a RecyclerView list: the group type name, a study progress
 * bar, right and wrong counts, a cost badge, and the owner's round avatar, name and distance.
 * BaseAdapter2 supplies the items and calls onBindItem for each position, while onCreateViewHolder
 * inflates the row and GameTypeViewHolder wires its views through ButterKnife. A tap on the owner
 * block opens a profile screen, and a tap on the content block is passed to the
 * OnGroupClickListener given to the constructor.
 */
package com.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;
import com.game.widget.GameProgressBar;
import com.prideren.Activites.ContactsDetailsActivity;
import com.prideren.Activites.PersonalInformationActivity;

import app.user.AccountManager;
import app.bean.GameGroupInfo;

public class GameGroupAdapter extends BaseAdapter2<GameGroupInfo> {

    private Context context;
    /**
     * May be null; the content click handler checks for it before calling.
     */
    private OnGroupClickListener listener;

    public GameGroupAdapter(Context context, OnGroupClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_group_item_view, null);
        return new GameTypeViewHolder(view);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, final GameGroupInfo item, int pos) {
        // Any exception while binding is only printed, so a failing row stays partly filled with
        // whatever the recycled holder showed before.
        try {
            GameTypeViewHolder groupViewHolder = (GameTypeViewHolder) holder;
            groupViewHolder.typeName.setText(item.name);
            groupViewHolder.progressBar.setNeedShowTxt(true);
            groupViewHolder.progressBar.setDimensions(70, 17);
            groupViewHolder.progressBar.setProgressBgRes(R.drawable.bg_game_progress_black);
            // Progress is studyCount out of totalCount, and setNeedShowTxt(true) above asks the
            // bar to draw its text as well.
            groupViewHolder.progressBar.setProgress(item.studyCount, item.totalCount);
            groupViewHolder.rightCount.setText(item.rightCount + "");
            groupViewHolder.wrongCount.setText(item.wrongCount + "");

            // Loads the owner's avatar from avatarUrl with a circle crop, showing one default icon
            // while loading and another on error. Nothing is written to the disk cache, the memory
            // cache stays in use, and dontAnimate drops the fade so recycled rows swap images at
            // once.
            DrawableTypeRequest request = com.bumptech.glide.Glide.with(context).load(item.avatarUrl);
            request.error(R.mipmap.icon_avatar_default);
            request.placeholder(R.mipmap.icon_avatar_default_2);
            request.centerCrop();
            request.skipMemoryCache(false);
            request.diskCacheStrategy(DiskCacheStrategy.NONE);
            request.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)});
            request.dontAnimate();
            request.into(groupViewHolder.mHeadImg);

            groupViewHolder.mNameTxt.setText(item.username);
            // the signed-in user's own group shows no distance
            if (item.userId == AccountManager.getInstance().getUserId()) {
                groupViewHolder.mLocTxt.setText("0.00km");
            } else {
                groupViewHolder.mLocTxt.setText(item.distance);
            }

            // payType 0 hides the badge, and 1 and 2 each show their own icon; any other value
            // leaves the badge's visibility and image as they were.
            if (item.payType == 0) {
                groupViewHolder.mCostImg.setVisibility(View.GONE);
            } else if (item.payType == 1) {
                groupViewHolder.mCostImg.setVisibility(View.VISIBLE);
                groupViewHolder.mCostImg.setImageResource(R.drawable.icon_game_free_bytime);
            } else if (item.payType == 2) {
                groupViewHolder.mCostImg.setVisibility(View.VISIBLE);
                groupViewHolder.mCostImg.setImageResource(R.drawable.icon_game_cost);
            }

            // The handler is set again on every bind so it always refers to this row's item. The
            // same userId test as above decides between the user's own info screen and the contact
            // details screen.
            groupViewHolder.mInfoLayout.setOnClickListener(view -> {
                if (item.userId == AccountManager.getInstance().getUserId()) {
                    context.startActivity(new Intent(context, PersonalInformationActivity.class));
                } else {
                    ContactsDetailsActivity.start(context, item.userId);
                }
            });

            groupViewHolder.mContentLayout.setOnClickListener(view -> {
                if (listener != null) {
                    // needLogin is true when nothing has been studied yet: studyCount 0 gives
                    // true, and 3 gives false.
                    listener.onContentClick(item, item.studyCount <= 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnGroupClickListener {
        void onContentClick(GameGroupInfo group, boolean needLogin);
    }

    class GameTypeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.group_content_layout)
        LinearLayout mContentLayout;
        @Bind(R.id.type_name)
        TextView typeName;
        @Bind(R.id.view_progress)
        GameProgressBar progressBar;
        @Bind(R.id.txt_right_count)
        TextView rightCount;
        @Bind(R.id.txt_wrong_count)
        TextView wrongCount;
        @Bind(R.id.img_cost)
        ImageView mCostImg;
        @Bind(R.id.info_layout)
        LinearLayout mInfoLayout;
        @Bind(R.id.icon_head)
        ImageView mHeadImg;
        @Bind(R.id.txt_name)
        TextView mNameTxt;
        @Bind(R.id.txt_loc)
        TextView mLocTxt;

        public GameTypeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
