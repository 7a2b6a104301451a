/*
 * A card that shows a word's picture and name under a cover image, with a right/wrong badge.
 * setData puts the cover back, hides the badge and loads the picture with Glide, or a default
 * image when there is no path. showAnswer removes the cover and posts an EVENT_SHOW_ANSWER message
 * on the default EventBus carrying the word id. showResult shows the badge. The state field
 * records which of these steps was reached last.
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

import app.model.WordInfo;
import app.speech.EventCodes;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class GameStep1View extends FrameLayout {
    private final int stateDefault = 0;
    private final int stateShowing = 1;
    private final int stateResult = 2;

    private ImageView imgOne;
    private CustomTextView txtOne;
    private ImageView imgResult;

    private ImageView imgTop;//遮罩

    private int state = stateDefault;

    private WordInfo data;

    public GameStep1View(Context context) {
        this(context,null);
    }

    public GameStep1View(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GameStep1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.game_step1_item_view,null);
        imgOne = (ImageView) view.findViewById(R.id.img_step1_one);
        txtOne = (CustomTextView) view.findViewById(R.id.txt_step1_one);
        imgTop = (ImageView) view.findViewById(R.id.img_step1_top);
        imgTop.setVisibility(VISIBLE);
        imgResult = (ImageView) view.findViewById(R.id.img_step1_result);
        imgResult.setVisibility(GONE);
        FrameLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // A 21 dp margin on every side insets the inflated content within the card.
        final int margins = DensityUtil.dpToPx(getContext(),21.0F);
        params.gravity = Gravity.CENTER;
        params.setMargins(margins,margins,margins,margins);
        addView(view,params);
    }

    public void showAnswer() {
        state = stateShowing;
        imgTop.setVisibility(GONE);
        // No event is posted before setData has given the card a word.
        if(data!=null) {
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_SHOW_ANSWER, new int[]{data.getId()}));
        }
    }

    public void setData(WordInfo data) {
        // A null word is ignored, so the previous word and visibility stay.
        if(null==data){
            return;
        }
        imgTop.setVisibility(VISIBLE);
        imgResult.setVisibility(GONE);
        this.data = data;
        if(!TextUtils.isEmpty(data.getPicFile())){
            DrawableTypeRequest requestBuilder = Glide.with(getContext())
                    .load(data.getPicFile());
            requestBuilder.error(R.drawable.icon_game_study_default);
            requestBuilder.centerCrop();
            // Memory caching is allowed but disk caching is off, so a picture not in memory is
            // loaded from its path again.
            requestBuilder.skipMemoryCache(false);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.into(imgOne);
        }else{
            imgOne.setImageResource(R.drawable.icon_game_study_default);
        }
        // The name is set at once and is not hidden by the cover logic in this class.
        txtOne.setText(data.getName());
    }

    /**
     * The badge stays visible until the next setData hides it.
     */
    public void showResult(boolean result) {
        state = stateResult;
        imgResult.setVisibility(VISIBLE);
        if(result){
            imgResult.setImageResource(R.drawable.icon_game_study_right);
        }else{
            imgResult.setImageResource(R.drawable.icon_game_study_error);
        }
    }
}
