/*
 * A quiz card with four slots in a map keyed 0 to 3. Slot 0 is the question word, shown by name
 * and picture, and slots 1 to 3 hold the answer options. Tapping a slot calls startEdit, which
 * opens the shared EditWordView filled with that slot's stored name. onSubmit reports the slot
 * index to the item listener, then the stored entry and the typed text to the word listener. The
 * container writes accepted words back through setWord. getRightAnswer checks the four entries and
 * returns the id of the option that matches slot 0.
 */
package com.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.OnWordSelectedListener;
import app.listener.OnItemClickListener;
import app.bean.WordEntry;
import app.speech.StudySettings;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;

import java.util.HashMap;
import java.util.Map;

public class EditStep4View extends FrameLayout
        implements View.OnClickListener, EditWordView.EditWordCallback {

    private EditWordView editWordView;
    private OnWordSelectedListener listener;

    private TextView wordText;
    private ImageView wordImage;

    private TextView answer1;
    private TextView answer2;
    private TextView answer3;
    private View enableView;

    private int state = 0;      //0 默认 1 编辑 2 显示

    /**
     * Slot last opened by startEdit; onSubmit and the map lookup depend on it, so it must be set
     * before the editor can submit.
     */
    private int editIndex = 0;

    /**
     * Created lazily; read it through getWordModels, which never returns null.
     */
    private Map<Integer, WordEntry> wordModels = null;
    private OnItemClickListener itemClickListener;

    /**
     * When false, startEdit opens only slots that already hold an entry.
     */
    private boolean canAdd = true;

    public EditStep4View(Context context) {
        super(context);
        initView();
    }

    public EditStep4View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setListeners(OnWordSelectedListener listener, OnItemClickListener clickListener){
        this.listener = listener;
        itemClickListener = clickListener;
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.game_edit_step4_item_view, null);

        wordImage = view.findViewById(R.id.item_word_img);
        wordText = view.findViewById(R.id.item_step4_word);

        answer1 = view.findViewById(R.id.item_answer1);
        answer2 = view.findViewById(R.id.item_answer2);
        answer3 = view.findViewById(R.id.item_answer3);

        enableView = view.findViewById(R.id.item_step4_enable);
        // The overlay is shown from the start; it is hidden by setState(1 or 2) or
        // setEnable(true).
        enableView.setVisibility(VISIBLE);

        editWordView = view.findViewById(R.id.edit_word_view);
        editWordView.setCallback(this);
        editWordView.setVisibility(GONE);


        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(view, layoutParams);

        wordText.setOnClickListener(this);
        wordImage.setOnClickListener(this);
        answer1.setOnClickListener(this);
        answer2.setOnClickListener(this);
        answer3.setOnClickListener(this);
        // The overlay gets a listener so that taps on it are consumed; onClick returns without
        // acting.
        enableView.setOnClickListener(this);

        setState(0);
    }

    private Map<Integer, WordEntry> getWordModels(){
        if(wordModels == null){
            wordModels = new HashMap<>();
        }
        return wordModels;
    }

    public void reset(){
        setState(0);

        // With the map empty every slot counts as unfilled, so while canAdd is false no slot can
        // be opened.
        getWordModels().clear();

        // Loading a transparent drawable replaces the previous question picture.
        DrawableTypeRequest builder = Glide.with(getContext()).load(Integer.valueOf(R.drawable.md_transparent));
        builder.error(R.drawable.icon_game_study_default);
        builder.centerCrop();
        builder.skipMemoryCache(false);
        builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.into(wordImage);

        wordText.setText("+");
        answer1.setText("+");
        answer2.setText("+");
        answer3.setText("+");

    }

    public int getRightAnswer(){
        if(getWordModels() == null) return -1;

        // All four slots must be present. If the size is 4 but a key from 0 to 3 is missing, get
        // returns null, and the name access below throws and is caught.
        if(getWordModels().size() != 4){
            return -1;
        }
        try {
            String answer1 = getWordModels().get(1).name;
            String answer2 = getWordModels().get(2).name;
            String answer3 = getWordModels().get(3).name;

            // Any two options equal ignoring case, e.g. "Cat" and "cat", give -1.
            if(answer1.equalsIgnoreCase(answer2)
            || answer1.equalsIgnoreCase(answer3)
            || answer2.equalsIgnoreCase(answer3)){
                return -1;
            }

            // 获取正确答案
            String rightWord = getWordModels().get(0).name;
            int rightIndex = StudySettings.findMatchIndex(rightWord, answer1, answer2, answer3);

            // Only a result of 1, 2 or 3 is a valid slot; a larger value has no entry, so the id
            // lookup throws and the catch returns -1.
            if(rightIndex <= 0){
                return -1;
            }else{
                // Returns the option's entry id, not its slot index.
                return getWordModels().get(rightIndex).id;
            }

        }catch (Exception e){
            // Any failure, including a null name, is reported as -1.
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void onClick(View v) {
        // The question text and the picture both edit slot 0.
        if(v == wordText || v == wordImage){
            startEdit(0);
        } else if(v == answer1){
            startEdit(1);
        } else if(v == answer2){
            startEdit(2);
        } else if(v == answer3){
            startEdit(3);
        } else if(v == enableView){
            // the overlay only swallows the click
            return;
        }
    }


    @Override
    public void onSubmit(String word) {
        // The item listener is told the slot index before the word listener gets the entry.
        if(itemClickListener != null){
            itemClickListener.onItemClick(this, editIndex);
        }

        if(listener != null){
            WordEntry model = null;
            // The model stays null for an empty slot, so the word listener gets a null entry when
            // a new word is typed.
            try{
                model = getWordModels().get(editIndex);
            }catch (Exception e){

            }
            listener.onWordSelected(model, word);
        }
    }

    @Override
    public void onClose() {
        // Only hides the editor; the state field stays at 1 and the overlay stays hidden.
        if(editWordView != null){
            editWordView.setVisibility(GONE);
        }
    }

    public void setCanAdd(boolean canAdd){
        this.canAdd = canAdd;
    }

    public boolean isCanAdd(){
        return canAdd;
    }

    /**
     * Any index also enables the card, hiding the overlay.
     */
    public void setWord(int index, WordEntry wordModel){
        storeWord(index, wordModel);
        setEnable(true);
    }

    private void storeWord(int index, WordEntry model){
        // Indices outside 0 to 3 are stored but not displayed; together with the four slots they
        // push the size past 4, so getRightAnswer returns -1.
        getWordModels().put(index, model);

        switch (index){
            case 0:{
                wordText.setText(model.name);

                // Loads the picture fresh each time with no disk caching, center-cropped, and
                // falls back to the default study icon.
                DrawableTypeRequest builder = Glide.with(getContext()).load(model.picFile);
                builder.error(R.drawable.icon_game_study_default);
                builder.centerCrop();
                builder.skipMemoryCache(false);
                builder.diskCacheStrategy(DiskCacheStrategy.NONE);
                builder.into(wordImage);
                break;
            }
            case 1:{
                answer1.setText(model.name);
                break;
            }
            case 2:{
                answer2.setText(model.name);
                break;
            }
            case 3:{
                answer3.setText(model.name);
                break;
            }
        }
    }

    public void setState(int state){
        this.state = state;
        if(this.state == 1) {

            editWordView.setVisibility(VISIBLE);
            // Editing is left off here; startEdit switches it on immediately afterwards.
            editWordView.setEditing(false);
            enableView.setVisibility(GONE);

        }else if(this.state == 2){
            editWordView.setVisibility(GONE);

            enableView.setVisibility(GONE);

        }else{
            editWordView.setVisibility(GONE);

            enableView.setVisibility(VISIBLE);
        }
    }

    private void startEdit(int index){
        // An empty slot opens only when canAdd is true; a filled slot always opens.
        if(!getWordModels().containsKey(index) && !isCanAdd()) return;

        editIndex = index;

        setState(1);
        editWordView.setEditing(true);
        // An empty slot gets a blank field, so text from the previously edited slot does not carry
        // over.
        if (getWordModels().containsKey(index)) {
            editWordView.setEditText(getWordModels().get(index).name);
        } else {
            editWordView.setEditText("");
        }
    }

    public void setEnable(boolean enabled) {
        if(enabled) {
            enableView.setVisibility(GONE);
            // The picture's listener is attached or detached with the overlay, so a tap on the
            // picture opens slot 0 only while the card is enabled.
            wordImage.setOnClickListener(this);
        }else{
            enableView.setVisibility(VISIBLE);
            wordImage.setOnClickListener(null);
        }
    }

}
