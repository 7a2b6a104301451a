/*
 * Edits a type-1 key that holds up to two words, each shown in an EditStep1View slot. bindWords
 * and bindWord fill model1 and model2, refresh redraws both slots from those two fields, and
 * getKeyData turns them into JSON of the form {"key":1,"data":[...]}. Text the user submits
 * arrives in onWordSelected. That method sets modelIndex so a later bindWord knows which slot to
 * fill. It then either stores an existing word whose name is unchanged, or passes the text to
 * notifyInput.
 */
package com.game.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.bean.WordEntry;

import com.ixberia.browser.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditKey1View  extends EditStepView {

    private EditStep1View step1View1;
    private EditStep1View step1View2;

    private WordEntry model1 = null;
    private WordEntry model2 = null;

    private int viewIndex = 0;      // 基本index,如果model1为0,model2为null的情况，viewIndex为0，允许修改,如果model1存在，model2为null,viewIndex为1允许修改
    private int modelIndex = 0;     // 当前正在被修改的Model index

    public EditKey1View(Context context) {
        super(context);
    }

    public EditKey1View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutID() {
        return R.layout.game_edit_step1_layout;
    }

    @Override
    void initContent(View rootView) {
        step1View1 = rootView.findViewById(R.id.layout_step1_one);
        step1View2 = rootView.findViewById(R.id.layout_step1_two);

        step1View1.setListener(this);
        step1View2.setListener(this);
    }

    @Override
    void refresh() {
        // refresh first resets both slots to empty, with the second one disabled, and then fills
        // them from the models in order.
        step1View1.clearModel();
        step1View1.setState(getInitState());
        step1View1.setEnable(isCanAdd());

        step1View2.clearModel();
        step1View2.setEnable(false);
        viewIndex = 0;
        notifyState(false);

        // Example: model1 set and model2 null gives viewIndex 1, so a new word typed next is aimed
        // at the second slot.
        if( model1!=null ){
            step1View1.setModel(model1);
            viewIndex = 1;
            step1View2.clearModel();
            step1View2.setState(getInitState());
            notifyState(false);
        }

        if( model2!=null ){
            step1View2.setModel(model2);
            // The state is reported as complete only when both words are present.
            notifyState(true);
        }

    }

    @Override
    String getKeyData() {
        // Without a first word the key has no data, and "" is returned instead of an empty array.
        if( model1 == null){
            return "";
        }

        JSONObject json = new JSONObject();
        try {
            json.put("key",1);
            JSONArray arry = new JSONArray();
            arry.put(model1.toJson());

            if( model2!=null ){
                arry.put(model2.toJson());
            }

            json.put("data",arry);
        } catch (Exception e) {
            // Any JSON failure also returns "", the same as having no data.
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    @Override
    void bindWords(List<WordEntry> wordList) {

        // The indexes are reset so the next new word is aimed at the first slot.
        model1 = model2 = null;
        viewIndex = modelIndex = 0;

        if( wordList!=null && wordList.size()>0 ){
            model1 = wordList.get(0);
            if( wordList.size()>1 ){
                model2 = wordList.get(1);
            }
        }
    }

    @Override
    void bindWord(WordEntry word) {
        // modelIndex must already be set by onWordSelected; 0 fills the first slot and any other
        // value fills the second.
        if( modelIndex == 0 ){
            model1 = word;
        }
        else{
            model2 = word;
        }
    }

    @Override
    public void onWordSelected(WordEntry model,String word) {
        if( TextUtils.isEmpty(word) ){
            return;
        }

        //确保数据是连续的
        int newId;
        // A word with no model is new and goes to the next empty slot, viewIndex.
        if( model==null ){
            newId = -1;
            modelIndex = viewIndex;
        }
        else{
            //允许替换之前的数据
            if( model1!=null && model1.id!=model.id  ){
                // Example: model1.id 5 and a submitted model with id 7 gives modelIndex 1. The
                // same id, or no model1, gives 0.
                modelIndex = 1;
            }
            else{
                modelIndex = 0;
            }

            // If the name is unchanged, the existing word is stored and redrawn at once, and
            // notifyInput is skipped.
            if( model!=null && word.equals(model.name) ){
                bindWord(model);
                refresh();
                return;
            }

            newId = model.id;
        }

        // The id is -1 for a new word, or the existing word's id when its name was changed.
        notifyInput(newId,word);
    }
}
