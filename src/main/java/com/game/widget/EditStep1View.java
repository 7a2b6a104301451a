/*
 * A single word slot with three states. In state 0 it is empty: the editor is shown but idle, with
 * a cover view over it. In state 1 the editor is active, with the current name filled in. In state
 * 2 the word's picture and name are shown. Tapping a shown word switches to state 1. Submitting
 * passes the current model and the typed text to the OnWordSelectedListener, and closing returns
 * to state 2 when a model exists. setEnable hides or shows the cover, and setState also sets it,
 * so the last of these calls decides.
 */
package com.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.bean.WordEntry;
import app.listener.OnWordSelectedListener;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;

public class EditStep1View extends FrameLayout implements EditWordView.EditWordCallback,View.OnClickListener {

    private LinearLayout showLayout;
    private ImageView imageView;
    private CustomTextView textView;
    private View topView;
    private EditWordView editWordView;

    private WordEntry model;
    private OnWordSelectedListener listener;
    private int state = 0;

    public EditStep1View(Context context) {
        super(context);
        initView();
    }

    public EditStep1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        // The layout is inflated with no parent and added with match_parent params and a 21dp
        // margin on every side, centered.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.game_edit_step1_item_view,null);
        showLayout = root.findViewById(R.id.show_layout);
        showLayout.setVisibility(GONE);
        imageView = root.findViewById(R.id.img_step1_one);
        textView = root.findViewById(R.id.txt_step1_one);
        editWordView = root.findViewById(R.id.edit_word_view);
        editWordView.setCallback(this);
        editWordView.setVisibility(VISIBLE);
        topView = root.findViewById(R.id.edit_step1_top);
        topView.setVisibility(VISIBLE);

        // Setting a click listener makes the cover clickable, so it takes the taps meant for a
        // disabled slot; onClick then ignores them.
        topView.setOnClickListener(this);
        showLayout.setOnClickListener(this);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        int indent = DensityUtil.dip2px(getContext(),21.0F);
        params.gravity = Gravity.CENTER;
        params.setMargins(indent,indent,indent,indent);
        addView(root,params);

        setState(0);
    }

    public void setModel(WordEntry model){
        this.model = model;
        // With a null model, state 2 changes no views and the slot keeps its previous look.
        setState(2);
    }

    public void clearModel(){
        model = null;
        if( editWordView!=null ){
            editWordView.clearText();
        }
        setState(0);
    }


    @Override
    public void onClick(View v) {
        // Taps on the cover are ignored, which leaves a disabled slot unresponsive.
        if( v.getId() == R.id.edit_step1_top ){
            return;
        }
        else if( v.getId() == R.id.show_layout ){
            setState(1);
            if( editWordView!=null ){
                editWordView.setEditing(true);
            }
        }
    }

    public void setEnable(boolean enable){
        // An enabled slot hides the cover. A later setState call can show it again, for example
        // state 0.
        if( enable ){
            topView.setVisibility(GONE);
        }
        else{
            topView.setVisibility(VISIBLE);
        }
    }

    public void setListener(OnWordSelectedListener listener){
        this.listener = listener;
    }

    public void setState(int newState){
        state = newState;
        // State 1 hides the shown word and uncovers the editor, filling in the current name if
        // there is one.
        if( state==1 ){
            showLayout.setVisibility(GONE);
            editWordView.setVisibility(VISIBLE);
            if( model!=null ){
                editWordView.setEditText(model.name);
            }
            topView.setVisibility(GONE);
        }
        else if( state==2 ){
            if( model!=null ){
                showLayout.setVisibility(VISIBLE);
                topView.setVisibility(GONE);
                editWordView.setVisibility(GONE);
                editWordView.setEditing(false);

                DrawableTypeRequest request = Glide.with(getContext())
                        .load(model.picFile);
                request.error(R.drawable.icon_game_study_default);
                request.centerCrop();
                // Unlike the group card, this view allows the memory cache but still skips the
                // disk cache.
                request.skipMemoryCache(false);
                request.diskCacheStrategy(DiskCacheStrategy.NONE);
                request.into(imageView);
                textView.setText(model.name);
            }
        }
        else{
            // Any state other than 1 or 2 is handled as empty: the editor is shown but idle, and
            // the cover is on.
            showLayout.setVisibility(GONE);
            editWordView.setVisibility(VISIBLE);
            editWordView.setEditing(false);
            topView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onSubmit(String word) {
        if( listener!=null ){
            // model is null for a brand-new word and holds the existing word when it is being
            // renamed.
            listener.onWordSelected(model,word);
        }
    }

    @Override
    public void onClose() {
        // Without a model, closing leaves the slot in its current state.
        if( model!=null ){
            setState(2);
            return;
        }
    }
}
