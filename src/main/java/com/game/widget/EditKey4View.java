/*
 * Edits a type-4 key made of two groups of four word slots, each an EditStep4View. The words are
 * kept in two maps keyed by slot 0 to 3. A slot click sets currentSlot through onItemClick, and
 * the next bindWord stores into that slot. refresh redraws both groups and opens the second group
 * only after the first reports a right answer. getKeyData writes all eight slots, with "" for
 * empty ones, plus the answer of each group that has one.
 */
package com.game.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.bean.WordEntry;
import app.listener.OnItemClickListener;

import com.ixberia.browser.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditKey4View extends EditStepView implements OnItemClickListener {

    private EditStep4View firstGroup;
    private EditStep4View secondGroup;

    private Map<Integer,WordEntry> firstModels;
    private Map<Integer,WordEntry> secondModels;

    /**
     * This is a combined slot index: 0 to 3 are the first group, and 4 to 7 are the second group's
     * slot plus 4.
     */
    private int currentSlot = 0;

    public EditKey4View(Context context) {
        super(context);
    }

    public EditKey4View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both maps are created lazily, so every access goes through getModels1 or getModels2.
     */
    private Map<Integer,WordEntry> getModels1(){
        if( firstModels==null ){
            firstModels = new HashMap<>();
        }
        return firstModels;
    }

    private Map<Integer,WordEntry> getModels2(){
        if( secondModels==null){
            secondModels = new HashMap<>();
        }
        return secondModels;
    }

    @Override
    int getLayoutID() {
        return R.layout.game_edit_step4_layout;
    }

    @Override
    void initContent(View rootView) {
        firstGroup = rootView.findViewById(R.id.step4_view1);
        secondGroup = rootView.findViewById(R.id.step4_view2);

        firstGroup.setListeners(this,this);
        secondGroup.setListeners(this,this);
    }

    @Override
    void refresh() {
        firstGroup.reset();
        firstGroup.setEnable(isCanAdd());

        secondGroup.reset();
        secondGroup.setEnable(false);

        notifyState(false);

        firstGroup.setCanAdd(isCanAdd());
        // The loop visits all four slots, so words in higher slots show even when lower slots
        // are empty.
        for(int i=0;i<4;i++){
            WordEntry model = null;
            if( getModels1().containsKey(i) ){
                model = getModels1().get(i);
            }
            if( model!=null ){
                firstGroup.setWord(i,model);
            }
        }

        // The second group can be used only after the first group has a right answer above 0.
        if( firstGroup.getRightAnswer()>0 ){
            secondGroup.reset();
            secondGroup.setEnable(isCanAdd());
        }

        secondGroup.setCanAdd(isCanAdd());
        for(int j=0;j<4;j++){
            WordEntry model = null;
            if( getModels2().containsKey(j) ){
                model = getModels2().get(j);
            }
            if( model!=null ){
                secondGroup.setWord(j,model);
            }
        }

        // The key is complete only when both groups have a right answer.
        if( firstGroup.getRightAnswer()>0 && secondGroup.getRightAnswer()>0 ){
            notifyState(true);
        }
    }

    @Override
    String getKeyData() {
        // With no word in the first group, "" is returned.
        if( getModels1().size()<=0 ){
            return "";
        }

        JSONObject json = new JSONObject();
        try {
            //Data
            json.put("key",4);

            // Empty slots are written as "" so positions are kept. Example: first map {0:A, 2:B}
            // gives [A,"",B,""], followed by four entries for the second group, eight in all.
            JSONArray words = new JSONArray();
            for(int i=0;i<4;i++){
                WordEntry model = null;
                if( getModels1().containsKey(i) ){
                    model = getModels1().get(i);
                }
                if( model==null ){
                    words.put("");
                }
                else{
                    words.put(model.toJson());
                }
            }
            // The first loop always adds four entries, so the second group is always appended.
            if( words.length()==4 ){
                for(int i=0;i<4;i++){
                    WordEntry model = null;
                    if( getModels2().containsKey(i) ){
                        model = getModels2().get(i);
                    }
                    if( model==null ){
                        words.put("");
                    }
                    else{
                        words.put(model.toJson());
                    }
                }
            }
            json.put("data",words);

            //Answers
            JSONArray answers = new JSONArray();
            int answer = firstGroup.getRightAnswer();
            // Only positive answers are listed, and the "answer" key is left out when neither
            // group has one.
            if( answer>0 ){
                answers.put(answer);
            }
            answer = secondGroup.getRightAnswer();
            if( answer>0 ){
                answers.put(answer);
            }
            if( answers.length()>0 ){
                json.put("answer",answers);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    @Override
    void bindWords(List<WordEntry> wordList) {
        getModels1().clear();
        getModels2().clear();

        currentSlot = 0;
        if( wordList!=null && wordList.size()>0 ){
            // The first four words fill the first group, and the rest go to the second group at
            // i-4. Example: six words give first {0..3} and second {0,1}. A ninth or later word
            // lands at key 4 or above, which refresh and getKeyData never read.
            for(int i=0;i<wordList.size();i++){
                if( i<4 ){
                    getModels1().put(i,wordList.get(i));
                }
                else{
                    getModels2().put((i-4),wordList.get(i));
                }
            }
        }
    }

    @Override
    void bindWord(WordEntry word) {
        // The word goes into the slot recorded by the last onItemClick.
        if( currentSlot<4 ){
            getModels1().put(currentSlot,word);
        }
        else{
            getModels2().put((currentSlot-4),word);
        }
    }

    @Override
    public void onWordSelected(WordEntry model,String word) {
        if( TextUtils.isEmpty(word) ){
            return;
        }

        // If the name is unchanged, the word is stored in currentSlot and redrawn without calling
        // notifyInput.
        if( model!=null && word.equals(model.name) ){
            bindWord(model);
            refresh();
            return;
        }

        // The id is -1 for new text with no existing word.
        int newId = model==null ? -1 : model.id;
        notifyInput(newId,word);
    }

    @Override
    public void onItemClick(View view,int idex) {
        // Any view other than firstGroup is treated as the second group, so its slot index is
        // shifted by 4.
        if( view == firstGroup ){
            currentSlot = idex;
        }
        else{
            currentSlot = idex + 4;
        }
    }
}
