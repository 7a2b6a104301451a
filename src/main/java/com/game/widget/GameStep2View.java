/*
 * A selectable word card for a choice round: a picture, a cover, the word's name and a result
 * badge, switched by a numeric viewState. A tap on the picture counts only in state 1, where it
 * plays click feedback and reports the word through SelectCallback. The host then calls
 * checkSelection with the chosen id. That returns cards with other ids to state 0 and shows the
 * result on the matching card. State 3 stays fixed, and setViewState ignores changes until setData
 * loads a different word.
 */
package com.game.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.model.WordInfo;
import app.speech.StudySettings;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;

public class GameStep2View extends FrameLayout implements View.OnClickListener{

    private ImageView wordImg;
    private ImageView topImg;
    private CustomTextView wordTxt;
    private ImageView resultImg;

    private WordInfo data;
    private SelectCallback selectCallback;
    private int viewState;//0初始状态，1覆盖图片(可点击)，2只有图片，3图片+文字

    public GameStep2View(Context context) {
        this(context,null);
    }

    public GameStep2View(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GameStep2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.game_step2_item_view,null);
        wordImg = (ImageView) view.findViewById(R.id.item_word_img);
        topImg = (ImageView) view.findViewById(R.id.item_top_img);
        wordTxt = (CustomTextView) view.findViewById(R.id.item_word_txt);
        resultImg = (ImageView) view.findViewById(R.id.item_result_img);
        // INVISIBLE keeps the name's space in the layout, so showing it later does not shift the
        // picture.
        wordTxt.setVisibility(INVISIBLE);
        FrameLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(view,params);
        wordImg.setOnClickListener(this);
        // Setting a listener, even a null one, makes these views clickable, so when they are
        // visible they take the touch and the picture underneath gets no tap.
        topImg.setOnClickListener(null);
        resultImg.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        if(v==wordImg){
            // Taps in any state other than 1 are ignored, so a covered or answered card cannot be
            // selected.
            if(viewState==1) {
                StudySettings.playClickFeedback(getContext());
                if (selectCallback != null && data != null) {
                    selectCallback.onSelect(GameStep2View.this, data);
                }
            }
        }
    }

    public void setData(WordInfo data) {
        if(null==data){
            return;
        }
        // A different word resets the state here, because setViewState would refuse to leave state
        // 3; the same word keeps its state, so an answered card stays answered.
        if(null==this.data || this.data.getId()!=data.getId()) {
            this.viewState = 0;
        }
        this.data = data;
        if(!TextUtils.isEmpty(data.getPicFile())){
            DrawableTypeRequest requestBuilder = Glide.with(getContext())
                    .load(data.getPicFile());
            requestBuilder.error(R.drawable.icon_game_study_default);
            requestBuilder.centerCrop();
            requestBuilder.skipMemoryCache(false);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.into(wordImg);
        }else{
            wordImg.setImageResource(R.drawable.icon_game_study_default);
        }
        wordTxt.setText(this.data.getName());
        setViewState(0);
    }

    public void setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    /**
     * Shows the cover and badge without changing viewState or the name text, so a later
     * setViewState can hide them again.
     */
    public void setSelectedResult(boolean result) {
        topImg.setVisibility(VISIBLE);
        resultImg.setVisibility(VISIBLE);
        if(result) {
            resultImg.setImageResource(R.drawable.icon_game_study_right);
        }else {
            resultImg.setImageResource(R.drawable.icon_game_study_error);
        }
    }

    public interface SelectCallback{
        void onSelect(GameStep2View view, WordInfo wordInfo);
    }

    public void setViewState(int viewState) {
        // Once the state is 3, every call returns here. State 1 uncovers the picture for tapping,
        // state 2 and any other value cover it, and state 3 shows the cover, badge and name.
        if(this.viewState == 3){
            return;
        }
        if(this.viewState != 3) {
            this.viewState = viewState;
        }
        if(this.viewState == 1){
            topImg.setVisibility(GONE);
            resultImg.setVisibility(GONE);
            wordTxt.setVisibility(INVISIBLE);
        }else if(this.viewState == 2){
            topImg.setVisibility(VISIBLE);
            resultImg.setVisibility(GONE);
            wordTxt.setVisibility(INVISIBLE);
        }else if(this.viewState == 3){
            topImg.setVisibility(VISIBLE);
            resultImg.setVisibility(VISIBLE);
            wordTxt.setVisibility(VISIBLE);
        }else{
            topImg.setVisibility(VISIBLE);
            resultImg.setVisibility(GONE);
            wordTxt.setVisibility(INVISIBLE);
        }
    }

    /**
     * If no word has been set, data is null and the exception is printed and ignored, leaving the
     * card unchanged.
     */
    public void checkSelection(boolean result, int id) {
        try {
            if (id != data.getId()) {
                setViewState(0);
            }else{
                showResult(result);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Moving to state 3 first means later setViewState calls cannot undo the result; the name
     * turns green when right and red when wrong.
     */
    public void showResult(boolean result) {
        setViewState(3);
        topImg.setVisibility(VISIBLE);
        wordTxt.setVisibility(VISIBLE);
        resultImg.setVisibility(VISIBLE);
        if(result) {
            resultImg.setImageResource(R.drawable.icon_game_study_right);
            wordTxt.setTextColor(ContextCompat.getColor(getContext(),R.color.green));
        }else {
            resultImg.setImageResource(R.drawable.icon_game_study_error);
            wordTxt.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
        }
    }
}
