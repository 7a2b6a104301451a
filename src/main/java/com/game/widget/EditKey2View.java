/*
 * Edits a type-2 key that holds up to three words in three EditStep2View slots. It works like the
 * two-word editor: the models are filled by bindWords or bindWord and redrawn by refresh. Each
 * filled slot unlocks the next one. getKeyData writes {"key":2,"data":[...]} in slot order.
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

public class EditKey2View extends EditStepView {

    private EditStep2View view1;
    private EditStep2View view2;
    private EditStep2View view3;

    private WordEntry model1 = null;
    private WordEntry model2 = null;
    private WordEntry model3 = null;

    private int viewIndex = 0;
    private int modelIndex = 0;

    public EditKey2View(Context context) {
        super(context);
    }

    public EditKey2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears all three words and aims the next new word at the first slot.
     */
    private void initModel() {
        model1 = null;
        model2 = null;
        model3 = null;

        viewIndex = modelIndex = 0;
    }

    @Override
    int getLayoutID() {
        return R.layout.game_edit_step2_layout;
    }

    @Override
    void initContent(View rootView) {
        view1 = rootView.findViewById(R.id.step2_img_1);
        view2 = rootView.findViewById(R.id.step2_img_2);
        view3 = rootView.findViewById(R.id.step2_img_3);

        view1.setListener(this);
        view2.setListener(this);
        view3.setListener(this);
    }

    @Override
    void refresh() {
        view1.reset();
        view1.setState(getInitState());
        view1.setEnable(isCanAdd());

        view2.reset();
        view2.setEnable(false);

        view3.reset();
        view3.setEnable(false);

        viewIndex = 0;
        notifyState(false);

        // refresh cascades through the slots. Example: model1 and model2 set gives viewIndex 2, so
        // the third slot is reset and opened for a new word.
        if( model1!=null ){
            view1.bindModel(model1);
            viewIndex = 1;
            view2.reset();
            view2.setEnable(isCanAdd());
            view2.setState(getInitState());
        }

        if( model2!=null ){
            view2.bindModel(model2);
            viewIndex = 2;
            view3.reset();
            view3.setEnable(isCanAdd());
            view3.setState(getInitState());
        }

        if( model3!=null ){
            view3.bindModel(model3);
            // The state is complete only when the third word is present.
            notifyState(true);
        }

    }

    @Override
    String getKeyData() {
        // Without a first word, "" is returned and nothing is serialized.
        if( model1 == null){
            return "";
        }

        JSONObject json = new JSONObject();
        try {
            json.put("key",2);
            JSONArray arry = new JSONArray();
            arry.put(model1.toJson());

            if( model2!=null ){
                arry.put(model2.toJson());

                // The third word is written only when the second exists, so the array never has a
                // gap in the middle.
                if( model3!=null ){
                    arry.put(model3.toJson());
                }
            }

            json.put("data",arry);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    @Override
    void bindWords(List<WordEntry> wordList) {
        initModel();

        if( wordList!=null && wordList.size()>0 ){
            model1 = wordList.get(0);
            if( wordList.size()>1 ){
                model2 = wordList.get(1);
            }
            if( wordList.size()>2 ){
                model3 = wordList.get(2);
            }
        }
    }

    @Override
    void bindWord(WordEntry word) {
        // modelIndex 0 fills model1, 1 fills model2, and 2 or more fills model3.
        if( modelIndex == 0 ){
            model1 = word;
        }
        else if( modelIndex == 1 ){
            model2 = word;
        }
        else{
            model3 = word;
        }
    }

    @Override
    public void onWordSelected(WordEntry model,String word) {
        if( TextUtils.isEmpty(word) ){
            return;
        }

        int newId;
        if( model==null ){
            newId = -1;
            modelIndex = viewIndex;
        }
        else{
            //允许替换之前的数据
            if( model1!=null && model1.id!=model.id ){
                if( model2!=null && model2.id!=model.id ){
                    modelIndex = 2;
                }
                else{
                    modelIndex = 1;
                }
            }
            else{
                modelIndex = 0;
            }

            // If the name is unchanged, the word is stored and redrawn directly, and notifyInput
            // is not called.
            if( model!=null && word.equals(model.name) ){
                bindWord(model);
                refresh();
                return;
            }

            newId = model.id;
        }

        // The id is -1 for a new word, otherwise the id of the word being renamed.
        notifyInput(newId,word);
    }
}
