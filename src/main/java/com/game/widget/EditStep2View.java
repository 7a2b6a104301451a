/*
 * A word card that switches between an editor and a panel showing a word's picture and name.
 * bindModel stores a WordEntry and moves to the display state. A tap on that panel reopens the
 * embedded EditWordView with the name filled in. Closing the editor returns to the display only
 * while a word is bound. Submissions go to the OnWordSelectedListener together with the bound
 * entry. In the default state the top image stays visible above the card.
 */
package com.game.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.listener.OnWordSelectedListener;
import app.bean.WordEntry;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;

public class EditStep2View extends FrameLayout implements EditWordView.EditWordCallback
        , View.OnClickListener {

    private OnWordSelectedListener listener;
    
    private WordEntry wordEntry;

    /**
     * Value 1 shows the editor for input, 2 shows the bound word, and 0 or any other value shows
     * the idle editor with the top image.
     */
    private int state = 0;
    private View topImage;
    private LinearLayout showLayout;
    private EditWordView editWordView;
    private ImageView wordImage;
    private CustomTextView wordText;

    public EditStep2View(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the layout root's own layout attributes are dropped; the
        // centered MATCH_PARENT params below size it instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.game_edit_step2_item_view, null);
        showLayout = view.findViewById(R.id.show_layout);
        wordImage = view.findViewById(R.id.item_word_img);
        wordText = view.findViewById(R.id.item_word_txt);

        showLayout.setVisibility(GONE);
        showLayout.setOnClickListener(this);

        topImage = view.findViewById(R.id.item_top_img);
        topImage.setOnClickListener(this);
        topImage.setVisibility(VISIBLE);

        editWordView = view.findViewById(R.id.edit_word_view);
        editWordView.setCallback(this);
        editWordView.setVisibility(GONE);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        addView(view, layoutParams);

        // Must run after every child lookup, because setState touches showLayout, editWordView and
        // topImage.
        setState(0);
    }

    public EditStep2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void bindModel(WordEntry word){
        // A null entry makes setState(2) return early, so the panels keep whatever they showed
        // before.
        wordEntry = word;
        setState(2);
    }

    public void reset(){
        // With the entry cleared, onClose no longer returns to the display until a new word is
        // bound.
        wordEntry = null;
        if(editWordView != null){
            editWordView.clearText();
        }
        setState(0);
    }

    @Override
    public void onClick(View v) {
        // Taps on the top image are consumed with no effect.
        if(v.getId() == R.id.item_top_img){
            return;
        }
        if(v.getId() == R.id.show_layout){
            setState(1);

            // Prefills the editor so the user edits the current name; an empty name leaves the
            // editor's existing text in place.
            if(wordEntry != null && !TextUtils.isEmpty(wordEntry.name)){
                editWordView.setEditText(wordEntry.name);
            }
            editWordView.setEditing(true);

            setEnabled(true);

        }
    }

    @Override
    public void onSubmit(String word) {
        // The entry is null when nothing was bound, e.g. when a word is first typed from the idle
        // state.
        if(listener != null){
            listener.onWordSelected(wordEntry, word);
        }
    }

    @Override
    public void onClose() {
        // With no bound word there is nothing to display, so the editor stays on screen.
        if(wordEntry != null){
            setState(2);
        }
    }

    public void setListener(OnWordSelectedListener listener) {
        this.listener = listener;
    }

    public void setState(int state){
        this.state = state;
        if(this.state == 1) {
            showLayout.setVisibility(GONE);
            editWordView.setVisibility(VISIBLE);
        }else if(this.state == 2){

            // Only the state field changes here; no view is touched.
            if(wordEntry == null){
                return;
            }

            showLayout.setVisibility(VISIBLE);
            editWordView.setVisibility(GONE);
            setEnable(true);

            // Reloads the picture with no disk caching; on failure the default study icon is
            // shown, center-cropped.
            DrawableTypeRequest builder = Glide.with(getContext()).load(wordEntry.picFile);
            builder.error(R.drawable.icon_game_study_default);
            builder.centerCrop();
            builder.skipMemoryCache(false);
            builder.diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.into(wordImage);

            wordText.setText(wordEntry.name);

        }else{
            showLayout.setVisibility(GONE);
            editWordView.setVisibility(VISIBLE);
            editWordView.setEditing(false);
            setEnable(false);
        }
    }

    /**
     * Only hides or shows the top image; true hides it. The view's own enabled flag is left alone.
     */
    public void setEnable(boolean enabled) {
        if(enabled) {
            topImage.setVisibility(GONE);
        }else{
            topImage.setVisibility(VISIBLE);
        }
    }
}
