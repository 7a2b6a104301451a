/*
 * Edits a type-3 key that holds up to six words kept in a list, shown across six EditStep3View
 * slots. bindWords copies a word list in, bindWord replaces or appends at modelIndex, and refresh
 * redraws the slots from the list. Each filled slot opens the next one. getKeyData writes
 * {"key":3,"data":[...]}. onWordSelected finds the slot of a submitted word by id, and new text
 * goes out through notifyInputWith.
 */
package com.game.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.bean.WordEntry;

import com.ixberia.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditKey3View extends EditStepView {

    private EditStep3View step1View;
    private EditStep3View step2View;
    private EditStep3View step3View;
    private EditStep3View step4View;
    private EditStep3View step5View;
    private EditStep3View step6View;

    private List<WordEntry> models;
    private int viewIndex = 0;
    private int modelIndex = 0;

    public EditKey3View(Context context) {
        super(context);
    }

    public EditKey3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is created lazily, so every access goes through this method.
     */
    private List<WordEntry> getModels(){
        if( models==null ){
            models = new ArrayList<>();
        }
        return models;
    }

    @Override
    int getLayoutID() {
        return R.layout.game_edit_step3_layout;
    }

    @Override
    void initContent(View rootView) {
        step1View = rootView.findViewById(R.id.step3_edit_1);
        step2View = rootView.findViewById(R.id.step3_edit_2);
        step3View = rootView.findViewById(R.id.step3_edit_3);
        step4View = rootView.findViewById(R.id.step3_edit_4);
        step5View = rootView.findViewById(R.id.step3_edit_5);
        step6View = rootView.findViewById(R.id.step3_edit_6);

        step1View.setListener(this);
        step2View.setListener(this);
        step3View.setListener(this);
        step4View.setListener(this);
        step5View.setListener(this);
        step6View.setListener(this);
    }

    @Override
    void refresh() {
        step1View.reset();
        step1View.setState(getInitState());
        step1View.setEnable(isCanAdd());

        step2View.reset();
        step2View.setEnable(false);

        step3View.reset();
        step3View.setEnable(false);

        step4View.reset();
        step4View.setEnable(false);

        step5View.reset();
        step5View.setEnable(false);

        step6View.reset();
        step6View.setEnable(false);

        viewIndex = 0;
        notifyState(false);

        // Each word present fills its slot and opens the next. Example: three words give viewIndex
        // 3, slot 4 is ready for input, and slots 5 and 6 stay disabled.
        if( getModels().size()>0 ){
            // models can be read directly here because the getModels call just before it has
            // created the list.
            step1View.bindModel(models.get(0));
            viewIndex = 1;
            step2View.reset();
            step2View.setEnable(isCanAdd());
            step2View.setState(getInitState());
        }

        if( getModels().size()>1 ){
            step2View.bindModel(models.get(1));
            viewIndex = 2;
            step3View.reset();
            step3View.setEnable(isCanAdd());
            step3View.setState(getInitState());
        }

        if( getModels().size()>2 ){
            step3View.bindModel(models.get(2));
            viewIndex = 3;
            step4View.reset();
            step4View.setEnable(isCanAdd());
            step4View.setState(getInitState());
        }

        if( getModels().size()>3 ){
            step4View.bindModel(models.get(3));
            viewIndex = 4;
            step5View.reset();
            step5View.setEnable(isCanAdd());
            step5View.setState(getInitState());
        }

        if( getModels().size()>4 ){
            step5View.bindModel(models.get(4));
            viewIndex = 5;
            step6View.reset();
            step6View.setEnable(isCanAdd());
            step6View.setState(getInitState());
        }

        if( getModels().size()>5 ){
            step6View.bindModel(models.get(5));
            // The state is complete only when all six words are present.
            notifyState(true);
        }
    }

    @Override
    String getKeyData() {
        if( getModels().size()<=0 ){
            return "";
        }

        JSONObject json = new JSONObject();
        try {
            json.put("key",3);
            JSONArray arry = new JSONArray();

            for( WordEntry model : getModels() ){
                // Serializing stops at the first null entry, so any words after it are left out.
                if( model==null ){
                    break;
                }
                arry.put(model.toJson());
            }

            // A list whose first entry is null produces no data, and "" is returned.
            if( arry.length()<=0 ){
                return "";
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
        // The incoming words are copied into this object's own list, so later edits do not change
        // the caller's list.
        getModels().clear();
        if( wordList!=null ){
            getModels().addAll(wordList);
        }

        viewIndex = modelIndex = 0;
    }

    @Override
    void bindWord(WordEntry word) {

        // An existing index is replaced in place; any other index appends. Example: size 2 and
        // modelIndex 5 adds the word at index 2, which keeps the list free of gaps.
        if( getModels().size()>modelIndex ){
            getModels().remove(modelIndex);
            getModels().add(modelIndex,word);
        }
        else{
            getModels().add(word);
        }
    }

    @Override
    public void onWordSelected(WordEntry model,String word) {
        if( TextUtils.isEmpty(word) ){
            return;
        }

        //确保数据是连续的
        int newId;
        if( model==null ){
            newId = -1;
            modelIndex = viewIndex;
        }
        else{
            // If no stored word has the submitted id, modelIndex keeps its previous value.
            for(int i=0;i<getModels().size();i++){
                if( model.id == getModels().get(i).id ){
                    modelIndex = i;
                    break;
                }
            }

            if( model!=null && word.equals(model.name) ){
                bindWord(model);
                refresh();
                return;
            }

            newId = model.id;
        }

        // This view passes true as the extra argument of notifyInputWith.
        notifyInputWith(newId,word,true);
    }
}
