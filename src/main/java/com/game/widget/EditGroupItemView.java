/*
 * Shows one game group card that has two faces: a content face with name, picture, action buttons
 * and a background colored by status, and an add face that holds an EditWordView for typing a
 * name. setData picks the face: a null item or one with createdTime 1 gets the add face, and any
 * other item fills the content face through updateView. Taps on the picture, edit, delete and
 * commit buttons go to the ItemCallback with the current item. Tapping the name opens the editor
 * with the name filled in. Submitting the editor reports the typed name, and closing it returns to
 * the face setData would choose.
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

import me.grantland.widget.AutofitTextView;

public class EditGroupItemView extends RelativeLayout implements View.OnClickListener,EditWordView.EditWordCallback{

    private RelativeLayout contentLayout;
    private RelativeLayout addLayout;
    private AutofitTextView nameView;
    private ImageView picView;
    private ImageView editButton;
    private ImageView deleteButton;
    private ImageView commitButton;
    private GameInfo item;
    private EditWordView editWordView;

    private ItemCallback listener;
    public interface ItemCallback{
        void onEdit(GameInfo item);
        void onDelete(GameInfo item);
        void onCommit(GameInfo item);
        void onNameSubmit(GameInfo item,String name);
    }

    public EditGroupItemView(Context context) {
        super(context);
        initView(context);
    }

    public EditGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){

        // The layout is inflated with no parent, so its root's own layout params are dropped; the
        // wrap_content params added at the end of this method size it instead.
        View view = LayoutInflater.from(context).inflate(R.layout.game_add_group_view,null);
        contentLayout = view.findViewById(R.id.group_content_layout);
        nameView = view.findViewById(R.id.group_name);
        picView = view.findViewById(R.id.group_pic);
        editButton = view.findViewById(R.id.group_eidt);
        deleteButton = view.findViewById(R.id.group_delete);
        commitButton = view.findViewById(R.id.group_commit);

        addLayout = view.findViewById(R.id.group_add_layout);
        editWordView = view.findViewById(R.id.edit_word_view);
        // The editor starts idle, and both faces stay hidden until setData decides which one to
        // show.
        editWordView.setEditing(false);
        editWordView.setCallback(this);

        nameView.setOnClickListener(this);
        editButton.setOnClickListener(this);
        picView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        contentLayout.setVisibility(GONE);
        addLayout.setVisibility(GONE);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        addView(view,params);
    }

    /**
     * Edit the group name
     */
    private void enterEditMode(){
        // Only a named item can be renamed; the add placeholder and an empty name never open the
        // editor.
        if( item==null || TextUtils.isEmpty(item.name) ){
            return;
        }

        contentLayout.setVisibility(GONE);
        addLayout.setVisibility(VISIBLE);
        editWordView.setEditText(item.name);
        editWordView.setEditing(true);
    }

    private void updateView(){
        // This uses the same test as setData, so the placeholder never gets a name, picture or
        // background filled in.
        if( item==null || item.createdTime==1 ){
            return;
        }

        nameView.setText(item.name);

        // With memory cache skipped and no disk cache, Glide reads picFile again on every update,
        // so a picture replaced at the same path shows its new content.
        DrawableTypeRequest request = Glide.with(getContext())
                .load(item.picFile);
        request.error(R.drawable.icon_game_study_default);
        request.centerCrop();
        request.skipMemoryCache(true);
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.into(picView);

        // Commit appears only for a saved item (status -1) that is also finished; a saved but
        // unfinished item keeps the button hidden.
        if( item.status == -1 && item.isFinished ){
            commitButton.setVisibility(VISIBLE);
        }
        else{
            commitButton.setVisibility(GONE);
        }

        // Background by status: -1 saved, 0 committed, 1 succeeded, 2 failed
        switch (item.status){
            // Any status outside -1 to 2 leaves the background as it was before this call.
            case -1:
                contentLayout.setBackgroundResource(R.drawable.game_group_saved_item_bg);
                break;

            case 0:
                contentLayout.setBackgroundResource(R.drawable.game_group_commit_item_bg);
                break;
            case 2:
                contentLayout.setBackgroundResource(R.drawable.game_group_fail_item_bg);
                break;
            case 1:
                contentLayout.setBackgroundResource(R.drawable.game_group_suc_item_bg);
                break;
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // The edit button and the picture both raise onEdit.
            case R.id.group_eidt:
            case R.id.group_pic:
                if( listener!=null ){
                    listener.onEdit(item);
                }
                break;

            case R.id.group_delete:
                if( listener!=null ){
                    listener.onDelete(item);
                }
                break;

            case R.id.group_commit:
                if( listener!=null ){
                    listener.onCommit(item);
                }
                break;

            case R.id.group_name:
                enterEditMode();
                break;
        }
    }

    public void setCallback(ItemCallback listener){
        this.listener = listener;
    }

    /**
     * Call this after setCallback has been set; without a listener, taps on the card's buttons are
     * ignored.
     */
    public void setData(GameInfo item){
        this.item = item;

        if( item==null || item.createdTime == 1 ){
            contentLayout.setVisibility(GONE);
            addLayout.setVisibility(VISIBLE);
            editWordView.setEditing(false);
        }
        else{
            contentLayout.setVisibility(VISIBLE);
            addLayout.setVisibility(GONE);
            updateView();
        }
    }

    @Override
    public void onSubmit(String word) {
        if( listener!=null ){
            listener.onNameSubmit(item,word);
        }
    }

    @Override
    public void onClose() {
        // This chooses the face the same way setData does but does not call updateView, so the
        // content face keeps what was last drawn.
        if( item==null || item.createdTime==1){
            contentLayout.setVisibility(GONE);
            addLayout.setVisibility(VISIBLE);
        }
        else{
            contentLayout.setVisibility(VISIBLE);
            addLayout.setVisibility(GONE);
        }
    }
}
