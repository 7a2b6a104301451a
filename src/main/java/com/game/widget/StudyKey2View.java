/*
 * Runs a three-picture round: a word is shown, and the learner taps the matching picture among
 * three GameStep2View tiles. bindWords loads the first three words into the tiles and calls
 * loadNextWord, which picks an unshown word, puts the tiles in state 0 and posts an EventBus
 * message with its id. The host's onReady then enables the speaker and sets state 1. onSelect
 * judges a tap and allows up to three misses before reporting failure. onRoundResult, after
 * delays, reveals the answer and then loads the next word or signals completion once all three
 * have been used.
 */
package com.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.model.WordInfo;
import app.speech.EventCodes;
import app.speech.StudySettings;

import com.ixberia.browser.R;
import com.zenvalix.broadcast.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 关卡二：看字选图
 */
public class StudyKey2View extends StudyStepView implements GameStep2View.SelectCallback, View.OnClickListener {
    //单词,喇叭，img1，img2,img3

    public StudyKey2View(Context context) {
        this(context, null);
    }

    public StudyKey2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private AutofitTextView wordText;
    private ImageView playImg;
    private GameStep2View img1, img2, img3;
    /**
     * Ids already used as the target; only the keys matter. Its size counts rounds, so three
     * entries end the step.
     */
    private Map<Integer, Boolean> shownIds = new HashMap<>();
    private WordInfo currentBean;
    private List<WordInfo> dataBeans;
    /**
     * Misses on the current word; reset to 0 by a correct tap or once the third miss is reported.
     */
    private int wrongCount;

    @Override
    int getLayoutID() {
        return R.layout.game_study_step2_layout;
    }

    @Override
    void initViews(View rootView) {
        wordText = (AutofitTextView) rootView.findViewById(R.id.step2_word_txt);
        playImg = (ImageView) rootView.findViewById(R.id.step2_play_img);
        img1 = (GameStep2View) rootView.findViewById(R.id.step2_img_1);
        img2 = (GameStep2View) rootView.findViewById(R.id.step2_img_2);
        img3 = (GameStep2View) rootView.findViewById(R.id.step2_img_3);
        img1.setSelectCallback(this);
        img2.setSelectCallback(this);
        img3.setSelectCallback(this);
    }

    @Override
    public void onReady() {
        setPlayImgEnable(true);
        setAllViewState(true);
    }

    @Override
    public void onRoundResult(boolean isCorrect) {
        // Waits three seconds before the reveal, and restartRound waits three more before
        // advancing, so about six seconds pass between the result and the next word.
        handler.postDelayed(() -> restartRound(isCorrect), 3000);
    }

    private void restartRound(boolean toggle) {
        StudySettings.playAnswerSound(getContext(), toggle);
        img1.checkSelection(toggle, currentBean.getId());
        img2.checkSelection(toggle, currentBean.getId());
        img3.checkSelection(toggle, currentBean.getId());
        handler.postDelayed(() -> {
                    // With fewer than three ids used another word follows; the third entry leads
                    // to notifyComplete instead.
                    if (shownIds.size() < 3) {
                        loadNextWord();
                    } else {
                        notifyComplete();
                    }
                },
                3000);
    }

    @Override
    void bindWords(List<WordInfo> wordInfos) {
        getDataBeans().clear();
        shownIds.clear();
        // Fewer than three words cannot fill the tiles, so the step fails at once. Both
        // collections were already cleared above, so no old words remain.
        if (wordInfos == null || wordInfos.size() < 3) {
            notifyFail();
            return;
        }
        getDataBeans().addAll(wordInfos);

        // The speaker stays inactive until onReady re-enables it.
        setPlayImgEnable(false);
        img1.setData(wordInfos.get(0));
        img2.setData(wordInfos.get(1));
        img3.setData(wordInfos.get(2));

        loadNextWord();
    }

    private List<WordInfo> getDataBeans() {
        if (dataBeans == null) {
            dataBeans = new ArrayList<>();
        }
        return dataBeans;
    }

    private void setPlayImgEnable(boolean enable) {
        if (enable) {
            playImg.setImageResource(R.drawable.icon_game_study_step2_play);
            playImg.setOnClickListener(this);
        } else {
            playImg.setImageResource(R.drawable.icon_game_study_step2_display);
            playImg.setOnClickListener(null);
        }
    }

    private void loadNextWord() {
        // Any exception while choosing or showing the word is caught and reported through
        // notifyFail instead of being thrown.
        try {
            WordInfo currentWord = getRandomWordsBean();
            this.currentBean = currentWord;
            wordText.setText(currentWord.getName());
            setAllViewState(false);
            shownIds.put(currentWord.getId(), true);
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_2, new int[]{currentWord.getId()}));
        } catch (Exception e) {
            notifyFail();
        }
    }

    //从三个词中随机选择一个，选过的排除掉，直到所有词都随机完
    private WordInfo getRandomWordsBean() {
        // Precondition: at least one of the first three ids is missing from shownIds, which
        // restartRound's size check before calling loadNextWord ensures. Each uniform draw of
        // index 0 to 2 that hits a used id recurses, so fewer remaining words mean more tries.
        int random = (int) (Math.random() * 3);
        if (shownIds.containsKey(getDataBeans().get(random).getId())) {
            return getRandomWordsBean();
        } else {
            return getDataBeans().get(random);
        }
    }

    /**
     * True sets every tile to state 1 and false to state 0. onSelect uses a third value, 2, on all
     * tiles as soon as one is tapped.
     */
    private void setAllViewState(boolean reset) {
        if (reset) {
            img1.setViewState(1);
            img2.setViewState(1);
            img3.setViewState(1);
        } else {
            img1.setViewState(0);
            img2.setViewState(0);
            img3.setViewState(0);
        }
    }

    @Override
    public void onSelect(GameStep2View view, WordInfo wordInfo) {
        // A tile without data is ignored, and no tile state changes.
        if (wordInfo == null) {
            return;
        }
        img1.setViewState(2);
        img2.setViewState(2);
        img3.setViewState(2);
        // Ids are compared, not objects, so any tile whose word has the target's id counts as
        // correct.
        boolean isCorrect = wordInfo.getId() == currentBean.getId();
        view.setSelectedResult(isCorrect);
        // A miss waits two seconds. It then either restores state 1 for another try or, on the
        // third miss, resets the counter and reports failure with notifyResult(false).
        if (!isCorrect) {
            wrongCount++;
            handler.postDelayed(() -> {
                if (wrongCount >= 3) {
                    wrongCount = 0;
                    notifyResult(false);
                } else {
                    setAllViewState(true);
                }
            }, 2000);

        } else {
            // A hit resets the miss count and sets state 0 after 1.5 seconds, then reports the
            // pass.
            handler.postDelayed(() -> {
                wrongCount = 0;
                setAllViewState(false);
                notifyPass();
            }, 1500);
        }
    }

    @Override
    public void onClick(View v) {
        // Replaying disables the speaker until the next onReady and reposts the same event with
        // the current word's id that loadNextWord sent.
        if (v.getId() == R.id.step2_play_img) {
            StudySettings.playTapFeedback(getContext());
            setPlayImgEnable(false);
            if (currentBean != null) {
                EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_2, new int[]{currentBean.getId()}));
            }
        }
    }
}
