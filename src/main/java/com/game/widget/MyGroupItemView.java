/*
 * One tile in a list of user groups: either an "add" placeholder or a group card with name, type,
 * picture and edit, delete and upload controls. setData chooses the mode, with null data or a
 * createdTime of 1 showing only the add layout. For a real group, updateView fills the card and
 * picks the background set by status. Taps are routed by view id to a GroupItemListener, and each
 * call is skipped when no listener is set.
 */
package com.game.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.bean.GameInfo;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;

public class MyGroupItemView extends RelativeLayout implements View.OnClickListener{

    /**
     * Receives the bound GameInfo, which may be null, for every tap except onAddClick, which
     * carries no data.
     */
    public interface GroupItemListener{
        void onItemClick(GameInfo data);
        void onNameClick(GameInfo data);
        void onDelete(GameInfo data);
        void onAddClick();
        void onCommit(GameInfo info);
    }

    private RelativeLayout contentLayout, controlLayout, addLayout;
    private CustomTextView typeNameText, groupNameText;
    private ImageView picImage, editImage, deleteImage, commitImage;

    /**
     * Replaced on every setData call and passed to the listener as is.
     */
    private GameInfo data;
    private GroupItemListener callback;

    public MyGroupItemView(Context context) {
        super(context);
        initView(context);
    }

    public MyGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Listeners are attached once here. All three sections stay hidden until setData decides which
     * ones to show.
     */
    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.game_my_group_view, null);
        contentLayout = (RelativeLayout)view.findViewById(R.id.group_content_layout);
        controlLayout = (RelativeLayout)view.findViewById(R.id.group_control_layout);
        typeNameText = (CustomTextView)view.findViewById(R.id.type_name);
        groupNameText = (CustomTextView)view.findViewById(R.id.group_name);
        picImage = (ImageView)view.findViewById(R.id.group_pic);
        editImage = (ImageView)view.findViewById(R.id.group_eidt);
        deleteImage = (ImageView)view.findViewById(R.id.group_delete);
        commitImage = (ImageView)view.findViewById(R.id.group_commit);
        addLayout = (RelativeLayout)view.findViewById(R.id.group_add_layout);

        groupNameText.setOnClickListener(this);
        typeNameText.setOnClickListener(this);
        editImage.setOnClickListener(this);
        picImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        commitImage.setOnClickListener(this);
        addLayout.setOnClickListener(this);

        contentLayout.setVisibility(View.GONE);
        controlLayout.setVisibility(View.GONE);
        addLayout.setVisibility(View.GONE);

        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Ignores the tap when there is no data or the type name is empty.
     */
    private void onTypeNameClick(){
        if(data == null || TextUtils.isEmpty(data.typeName)){
            return;
        }
        if(callback != null){
            callback.onNameClick(data);
        }
    }

    /**
     * For example, createdTime 1 or null data shows only the add layout and hides the content and
     * controls; any other value shows the card and fills it.
     */
    public void setData(GameInfo data){
        this.data = data;
        if(data == null || data.createdTime == 1){
            contentLayout.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
        }else{
            contentLayout.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            updateView();
        }
    }

    private void updateView(){
        // Repeats setData's check, so the add-tile case never tries to fill text or load a
        // picture.
        if(data == null || data.createdTime == 1){
            return;
        }
        groupNameText.setText(data.name);
        typeNameText.setText(data.typeName);
        // Glide loads the picture with both memory and disk caching off, and shows the default
        // study icon if loading fails.
        DrawableTypeRequest builder = Glide.with(getContext()).load(data.picFile);
        builder.error(R.drawable.icon_game_study_default);
        builder.centerCrop();
        builder.skipMemoryCache(true);
        builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.into(picImage);

        // The enabled upload icon appears only when status is -1 and the group is finished; every
        // other case gets the disabled icon.
        if(data.status == -1 && data.isFinished){
            commitImage.setImageResource(R.drawable.icon_game_upload);
        }else{
            commitImage.setImageResource(R.drawable.icon_game_upload_unable);
        }

        // Background style follows the group status
        switch (data.status){
            // Status values outside -1 to 2 match no case and leave whatever backgrounds were set
            // earlier.
            case -1:
                contentLayout.setBackgroundResource(R.drawable.game_group_saved_item_bg);
                editImage.setBackgroundResource(R.drawable.game_group_saved_circle_bg);
                deleteImage.setBackgroundResource(R.drawable.game_group_saved_circle_bg);
                commitImage.setBackgroundResource(R.drawable.game_group_saved_circle_bg);
                break;
            case 0:
                contentLayout.setBackgroundResource(R.drawable.game_group_commit_item_bg);
                editImage.setBackgroundResource(R.drawable.game_group_commit_circle_bg);
                deleteImage.setBackgroundResource(R.drawable.game_group_commit_circle_bg);
                commitImage.setBackgroundResource(R.drawable.game_group_commit_circle_bg);
                break;
            case 1:
                contentLayout.setBackgroundResource(R.drawable.game_group_suc_item_bg);
                editImage.setBackgroundResource(R.drawable.game_group_suc_circle_bg);
                deleteImage.setBackgroundResource(R.drawable.game_group_suc_circle_bg);
                commitImage.setBackgroundResource(R.drawable.game_group_suc_circle_bg);
                break;
            case 2:
                contentLayout.setBackgroundResource(R.drawable.game_group_fail_item_bg);
                editImage.setBackgroundResource(R.drawable.game_group_fail_circle_bg);
                deleteImage.setBackgroundResource(R.drawable.game_group_fail_circle_bg);
                commitImage.setBackgroundResource(R.drawable.game_group_fail_circle_bg);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Edit, group name and picture all lead to onItemClick. The type name goes through
        // onTypeNameClick's checks, and upload calls onCommit whatever icon is showing.
        switch (v.getId()){
            case R.id.group_eidt:
            case R.id.group_name:
            case R.id.group_pic:
                if(callback != null){
                    callback.onItemClick(data);
                }
                break;
            case R.id.group_delete:
                if(callback != null){
                    callback.onDelete(data);
                }
                break;
            case R.id.group_commit:
                if(callback != null){
                    callback.onCommit(data);
                }
                break;
            case R.id.type_name:
                onTypeNameClick();
                break;
            case R.id.group_add_layout:
                if(callback != null){
                    callback.onAddClick();
                }
                break;
        }
    }

    /**
     * May be null; taps then do nothing.
     */
    public void setCallback(GroupItemListener callback){
        this.callback = callback;
    }
}
