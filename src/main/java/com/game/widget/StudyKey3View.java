/*
 * Runs a listen-and-pick round: a target id is posted through EventBus, and the learner taps that
 * word in a two-column grid of the bound words. dataMap stores each target id with a status: 0
 * while asked, 1 when the round ended correct and 2 when it did not. The adapter receives the map
 * to show each word's status. bindWords resets state and calls nextWord, which draws an unused id
 * and posts the event two seconds later. onItemClick judges taps, and onRoundResult records the
 * outcome and advances; after four targets the step completes.
 */
package com.game.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.model.WordInfo;
import app.speech.EventCodes;
import app.speech.StudySettings;

import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.game.adapter.GameStep3Adapter;
import com.game.adapter.GridSpacingItemDecoration;
import com.zenvalix.broadcast.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 关卡三：听发音选出对应的词
 */
public class StudyKey3View extends StudyStepView implements GameStep3Adapter.OnStep3ItemClickListener, View.OnClickListener {
    private List<WordInfo> groupWords;
    /**
     * Id of the current target word, or -1 before the first draw.
     */
    private int answerKey;
    /**
     * Maps target id to status. Its keys also mark which words have been used, and its size counts
     * rounds, so four entries end the step.
     */
    private Map<Integer, Integer> dataMap;
    private GameStep3Adapter adapter;
    private ImageView playImg;
    private RecyclerView recycler;
    private int wrongCount;

    public StudyKey3View(Context context) {
        this(context, null);
    }

    public StudyKey3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutID() {
        return R.layout.game_study_step3_layout;
    }

    @Override
    void initViews(View rootView) {
        playImg = (ImageView) rootView.findViewById(R.id.step3_play_img);
        recycler = (RecyclerView) rootView.findViewById(R.id.step3_recycler);
        initRecycler();
    }

    @Override
    public void onReady() {
        setPlayImgEnable(true);
        setSelectedState(false);
    }

    @Override
    public void onRoundResult(boolean isCorrect) {
        // Unlocks the grid so the next target can be tapped.
        setSelectedState(false);
        if (isCorrect) {
            // Status 1 marks a correct round and 2 a wrong one; either makes isAnswered true for
            // that id.
            getDataMap().put(answerKey, 1);
        } else {
            getDataMap().put(answerKey, 2);
        }
        if (adapter != null) {
            adapter.setStatusMap(getDataMap());
        }
        nextWord();
    }

    private void initRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dpToPx(getContext(), 15), false));
        recycler.setHasFixedSize(true);
        adapter = new GameStep3Adapter(getContext());
        adapter.setListener(this);
        recycler.setAdapter(adapter);
    }


    @Override
    void bindWords(List<WordInfo> wordInfos) {
        // At least six words are required. The grid shows the whole list, while only four of them
        // become targets.
        if (wordInfos == null || wordInfos.size() < 6) {
            notifyFail();
            return;
        }
        answerKey = -1;
        wrongCount = 0;
        getDataMap().clear();
        getGroupWords().clear();
        getGroupWords().addAll(wordInfos);
        if (getGroupWords().size() <= 0) {
            notifyFail();
            return;
        }
        nextWord();
    }

    private int getRandomKey() {
        try {
            // Draws uniformly over all bound words and recurses until the id is not in dataMap.
            // With six or more distinct ids and at most four used, a free id remains. Any
            // exception, such as one from an empty list, returns -1, which nextWord turns into
            // notifyFail.
            int random = (int) (Math.random() * getGroupWords().size());
            if (getDataMap().containsKey(getGroupWords().get(random).getId())) {
                return getRandomKey();
            } else {
                return getGroupWords().get(random).getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private void nextWord() {
        // The count is checked before drawing, so completion fires on the call after the fourth
        // target's result is recorded. For example, statuses {a:1, b:2, c:1, d:1} end the step.
        if (getDataMap().size() >= 4) {
            notifyComplete();
            return;
        }
        int key = getRandomKey();
        if (key < 0) {
            notifyFail();
        } else {
            this.answerKey = key;
            // The new target enters with status 0. It counts toward the four, but isAnswered stays
            // false for it, so its tile can still be tapped.
            getDataMap().put(answerKey, 0);
            adapter.setData(groupWords);
            adapter.setStatusMap(getDataMap());
            // The speaker is disabled and the target id posted two seconds later. Taps during that
            // pause are already judged against the new answerKey.
            handler.postDelayed(() -> {
                setPlayImgEnable(false);
                EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_2, new int[]{answerKey}));
            }, 2000);
        }
    }


    private void setPlayImgEnable(boolean enable) {
        if (enable) {
            playImg.setOnClickListener(this);
        } else {
            playImg.setOnClickListener(null);
        }
    }

    /**
     * The flag goes straight to the adapter's enabled state, where true means locked: onItemClick
     * judges a tap only while isEnabled() is false, and passes true to lock the grid.
     */
    private void setSelectedState(boolean selected) {
        if (adapter != null) {
            adapter.setEnabled(selected);
        }
    }

    @Override
    public void onItemClick(WordInfo wordInfo, View view) {
        if (wordInfo == null) {
            return;
        }
        // Words already resolved with status 1 or 2 ignore further taps.
        if (isAnswered(wordInfo.getId())) {
            return;
        }
        // Only the first tap while unlocked is judged; setSelectedState(true) then blocks taps
        // until the delayed handling resets it.
        if (adapter != null && !adapter.isEnabled()) {
            StudySettings.playClickFeedback(getContext());
            setSelectedState(true);
            // A correct tap keeps the grid locked; notifyPass fires two seconds later, and the
            // lock lifts only through onRoundResult or onReady.
            if (wordInfo.getId() == answerKey) {
                wrongCount = 0;
                handler.postDelayed(() -> notifyPass(), 2000);
            } else {
                StudySettings.playAlertSound(getContext());
                // A wrong tap is counted only when the delay ends, and the grid then unlocks. The
                // third counted miss resets the count and reports failure, and the grid is
                // unlocked in that case too.
                handler.postDelayed(() -> {
                    wrongCount++;
                    if (wrongCount >= 3) {
                        wrongCount = 0;
                        notifyResult(false);
                    }
                    setSelectedState(false);
                }, 2000);
            }
        }
    }

    private boolean isAnswered(int id) {
        // Unboxes the stored status. Ids with no entry, or with status 0 like the current target,
        // count as unanswered.
        return getDataMap().containsKey(id) && ((Integer) getDataMap().get(id)) > 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.step3_play_img) {
            StudySettings.playTapFeedback(getContext());
            setPlayImgEnable(false);
            // Resends the current answerKey, then keeps the speaker inactive until onReady.
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_2, new int[]{answerKey}));
        }
    }


    public List<WordInfo> getGroupWords() {
        if (groupWords == null) {
            groupWords = new ArrayList<>();
        }
        return groupWords;
    }

    /**
     * A raw map created lazily. Callers put Integer keys and values, which isAnswered casts back.
     */
    public Map getDataMap() {
        if (dataMap == null) {
            dataMap = new HashMap();
        }
        return dataMap;
    }
}
