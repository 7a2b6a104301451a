/*
 * A fill-in-the-blank word quiz card. setOptions takes four WordInfo items: the first is the
 * sentence and the other three are candidate words. The first candidate found in the sentence
 * becomes the answer, and it is blanked out of the shown sentence. Taps count only in the ready
 * state. A tap colours the chosen option, and one second later a StepFourResetTask restores its
 * style and calls handleResult. A correct pick highlights the word and reports true; three wrong
 * picks show the error result and report false. Play requests and unusable data are posted on
 * EventBus with the sentence item's id, or -1.
 */
package com.game.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.WordInfo;
import app.speech.EventCodes;
import app.speech.StudySettings;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;
import com.zenvalix.broadcast.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameStep4View extends FrameLayout implements View.OnClickListener{

    /**
     * Called with the sentence item, options index 0, and true after a correct pick, or false
     * after the third wrong pick.
     */
    public interface OnAnswerListener{
        void onAnswer(WordInfo word, boolean result);
    }
    private OnAnswerListener callback;
    private ImageView wordImage;
    private ImageView playImage;
    private ImageView resultImage;
    private TextView wordText;
    private TextView answer1Text;
    private TextView answer2Text;
    private TextView answer3Text;
    private View maskView;

    /**
     * View states. onClick acts only in stateReady, and within this class only showReady sets it,
     * so other code must call showReady before taps count.
     */
    private final int stateReset = 0;
    private final int statePlaying = 1;
    private final int stateReady = 2;
    private final int stateResult = 3;
    private int viewState;
    /**
     * Cleared at the start of every setOptions call and refilled only when the given list has
     * exactly four items: index 0 is the sentence and indexes 1 to 3 are the candidates.
     */
    private List<WordInfo> options = new ArrayList<>(4);
    /**
     * Set by findAnswerIndex. It keeps the option's own case when the match starts the sentence
     * and is lowercased otherwise, so it matches the option text bindOptions displays.
     */
    private String answerWord = "";
    private String sentence = "";
    /**
     * Wrong taps for the current sentence; setOptions and a correct answer reset it to 0.
     */
    private int wrongCount;
    private Handler handler = new Handler();

    public GameStep4View(Context context) {
        this(context, null);
    }

    public GameStep4View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameStep4View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Returns false and posts EVENT_WORD_INVALID with -1 when the list size is not 4. It also
     * returns false, posting the sentence id instead, when no candidate occurs in the sentence.
     * Either way the view is left masked in the reset state; on success the play button is wired
     * but taps still wait for showReady.
     */
    public boolean setOptions(List<WordInfo> options){
        this.options.clear();
        if(options.size() != 4){
            EventBus.getDefault().post(new EventMessage(
                    EventCodes.EVENT_WORD_INVALID, new int[]{-1}));
            return false;
        }
        wrongCount = 0;
        answered = false;
        this.options.addAll(options);
        WordInfo word = options.get(0);
        sentence = word.getName();
        // The picture is loaded only when a path is set, with Glide's disk cache turned off.
        if(!TextUtils.isEmpty(word.getPicFile())){
            DrawableTypeRequest builder = Glide.with(getContext()).load(word.getPicFile());
            builder.centerCrop();
            builder.skipMemoryCache(false);
            builder.diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.into(wordImage);
        }
        // Masks the card and greys the answers before new text is bound, so nothing is tappable
        // mid-update.
        resetView();
        if(bindOptions(options)){
            playImage.setOnClickListener(this);
        }else {
            EventBus.getDefault().post(new EventMessage(
                    EventCodes.EVENT_WORD_INVALID, new int[]{this.options.get(0).getId()}));
            return false;
        }
        return true;
    }

    private boolean bindOptions(List<WordInfo> data){
        WordInfo word = data.get(0);
        String option2 = data.get(1).getName();
        String option3 = data.get(2).getName();
        String option4 = data.get(3).getName();
        int position = findAnswerIndex(word.getName(), option2, option3, option4);
        if(position < 0){
            return false;
        }else{
            // Options keep their case only when the answer starts the sentence
            if(position == 0){
                answer1Text.setText(option2);
                answer2Text.setText(option3);
                answer3Text.setText(option4);
            }else{
                answer1Text.setText(option2.toLowerCase());
                answer2Text.setText(option3.toLowerCase());
                answer3Text.setText(option4.toLowerCase());
            }

        }
        wordText.setText(blankWord(word.getName(), answerWord));
        answer1Text.setOnClickListener(this);
        answer2Text.setOnClickListener(this);
        answer3Text.setOnClickListener(this);
        return true;
    }

    /**
     * Colours and underlines the first case-sensitive occurrence of the word in purple. If the
     * case differs, the text is returned without spans; if either string is empty, it returns
     * null.
     */
    private Spannable highlightWord(String sentence, String word){
        if(TextUtils.isEmpty(sentence) || TextUtils.isEmpty(word)){
            return null;
        }
        SpannableString str = new SpannableString(sentence);
        int color = ContextCompat.getColor(getContext(), R.color.purple);
        int start = sentence.indexOf(word);
        if(start > -1){
            str.setSpan(new ForegroundColorSpan(color), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new UnderlineSpan(), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }

    // Finds the first option contained in the sentence and stores it as the answer
    private int findAnswerIndex(String sentence, String option1, String option2, String option3){
        // An empty sentence or any empty candidate makes the whole set unusable.
        if(TextUtils.isEmpty(sentence) || TextUtils.isEmpty(option1) ||
                TextUtils.isEmpty(option2) || TextUtils.isEmpty(option3)){
            return -1;
        }
        // The search ignores case. Candidates are tried in list order, so an earlier candidate
        // wins even if a later one occurs earlier in the sentence.
        sentence = sentence.toLowerCase();
        int position = sentence.indexOf(option1.toLowerCase());
        if(position > -1){
            answerWord = position == 0 ? option1 : option1.toLowerCase();
            return position;
        }
        position = sentence.indexOf(option2.toLowerCase());
        if(position > -1){
            answerWord = position == 0 ? option2 : option2.toLowerCase();
            return position;
        }
        position = sentence.indexOf(option3.toLowerCase());
        if(position > -1){
            answerWord = position == 0 ? option3 : option3.toLowerCase();
            return position;
        }
        return -1;
    }

    private String blankWord(String sentence, String word){
        if(TextUtils.isEmpty(sentence) || TextUtils.isEmpty(word)){
            return sentence;
        }
        String blank = "_______";
        // The position is found ignoring case, and the sentence's own substring is then taken, so
        // replace matches the sentence's actual casing; replace substitutes every occurrence of
        // it.
        int start = sentence.toLowerCase().indexOf(word.toLowerCase());
        String replaced = sentence.substring(start, start + word.length());
        return sentence.replace(replaced, blank);
    }

    private void initViews(){
        // Inflated without a parent, then added to fill this frame; the result icon and mask start
        // hidden.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.game_step4_item_view, null);
        wordImage = (ImageView) view.findViewById(R.id.item_word_img);
        resultImage = (ImageView) view.findViewById(R.id.item_result_img);
        playImage = (ImageView) view.findViewById(R.id.item_step4_play);
        wordText = (TextView) view.findViewById(R.id.item_step4_word);
        answer1Text = (TextView) view.findViewById(R.id.item_answer1);
        answer2Text = (TextView) view.findViewById(R.id.item_answer2);
        answer3Text = (TextView) view.findViewById(R.id.item_answer3);
        maskView = view.findViewById(R.id.item_step4_enable);
        resultImage.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * Grey normal text is the look of an answer that cannot be picked.
     */
    private void setAnswerDisable(TextView text){
        text.setTextColor(ContextCompat.getColor(getContext(),
                R.color.gray));
        text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    private void setViewState(int state){
        viewState = state;
    }

    private void setWordEnable(boolean enable){
        if(enable){
            wordText.setTextColor(ContextCompat.getColor(
                    getContext(), R.color.black));
        }else{
            wordText.setTextColor(ContextCompat.getColor(
                    getContext(), R.color.gray));
        }
    }

    /**
     * Green text is the pickable look; the bold flag only switches the typeface.
     */
    void setAnswerStyle(TextView text, boolean bold){
        text.setTextColor(ContextCompat.getColor(getContext(),
                R.color.green));
        if(bold){
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Marks a picked option purple if right or red if wrong, in bold, for the one-second feedback
     * delay.
     */
    private void setAnswerResult(TextView answer, boolean result){
        if(result){
            answer.setTextColor(ContextCompat.getColor(getContext(), R.color.purple));
        }else{
            answer.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        }
        answer.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Final state: answers greyed, mask shown and the right or error icon displayed; onClick
     * ignores every tap here.
     */
    public void showResult(boolean result){
        setViewState(stateResult);
        setWordEnable(false);
        setAnswerDisable(answer1Text);
        setAnswerDisable(answer2Text);
        setAnswerDisable(answer3Text);
        playImage.setImageResource(R.drawable.icon_game_step1_dispaly);
        resultImage.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
        if(result){
            resultImage.setImageResource(R.drawable.icon_game_study_right);
        }else{
            resultImage.setImageResource(R.drawable.icon_game_study_error);
        }
    }

    /**
     * Unmasks the card and makes the sentence and answers active again.
     */
    public void showReady(){
        setViewState(stateReady);
        setWordEnable(true);
        setAnswerStyle(answer1Text, false);
        setAnswerStyle(answer2Text, false);
        setAnswerStyle(answer3Text, false);
        playImage.setImageResource(R.drawable.icon_game_step1_play);
        resultImage.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
    }

    /**
     * Moves to statePlaying, in which onClick ignores taps until showReady is called again. It
     * needs options to be filled, since it posts EVENT_WORD_PLAY with the sentence item's id.
     */
    public void play(){
        setViewState(statePlaying);
        setWordEnable(true);
        setAnswerStyle(answer1Text, false);
        setAnswerStyle(answer2Text, false);
        setAnswerStyle(answer3Text, false);
        playImage.setImageResource(R.drawable.icon_game_step1_dispaly);
        resultImage.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        EventBus.getDefault().post(new EventMessage(
                EventCodes.EVENT_WORD_PLAY, new int[]{options.get(0).getId()}));
    }

    /**
     * Leaves viewState at stateReset, which onClick does not handle, so all taps are ignored.
     */
    private void resetView(){
        setViewState(stateReset);
        setWordEnable(false);
        setAnswerDisable(answer1Text);
        setAnswerDisable(answer2Text);
        setAnswerDisable(answer3Text);
        playImage.setImageResource(R.drawable.icon_game_step1_dispaly);
        resultImage.setVisibility(View.GONE);
        maskView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs from StepFourResetTask about one second after a tap.
     */
    void handleResult(boolean result){
        if(result){
            wordText.setText(highlightWord(sentence, answerWord));
            wrongCount = 0;
            if(callback != null){
                callback.onAnswer(options.get(0), true);
            }
        }else{
            // A correct answer leaves answered set, so no further taps are taken until
            // setOptions clears it.
            answered = false;
            // For example, the first and second wrong taps only reopen input. The third reaches 3,
            // shows the error result and reports false to the callback.
            wrongCount ++;
            if(wrongCount >= 3){
                showResult(false);
                if(callback != null){
                    callback.onAnswer(options.get(0), false);
                }
            }
        }
    }

    private void checkAnswer(TextView answer){
        // The flag blocks repeated taps while the one-second feedback is pending.
        if(answered)    return;
        answered = true;
        StudySettings.playClickFeedback(getContext());
        String input = answer.getText().toString();
        if(TextUtils.isEmpty(answerWord)){
            return;
        }
        // Exact, case-sensitive comparison of the tapped text; it works because bindOptions and
        // findAnswerIndex apply the same case rule.
        boolean result = answerWord.equals(input);
        setAnswerResult(answer, result);
        // Result handling runs 1000 ms later on the Handler's thread, which is the thread that
        // built this view.
        handler.postDelayed(new StepFourResetTask(this, answer, result),
                1000);
    }

    /**
     * Set by the first tap on an answer; cleared by setOptions or by a wrong answer in
     * handleResult.
     */
    boolean answered;
    @Override
    public void onClick(View v) {
        // stateReset is not listed, so taps in that state fall through and do nothing.
        switch (viewState){
            case stateResult:
                break;
            case statePlaying:
                break;
            case stateReady:
                if(v == answer1Text){
                    checkAnswer(answer1Text);
                }else if(v == answer2Text){
                    checkAnswer(answer2Text);
                }else if(v == answer3Text){
                    checkAnswer(answer3Text);
                }else if(v == playImage){
                    StudySettings.playTapFeedback(getContext());
                    play();
                }
                break;
        }
    }

    public void setCallback(OnAnswerListener callback){
        this.callback = callback;
    }

    /**
     * Captures the view, the tapped option and the outcome at tap time. When it runs, it first
     * restores the option's green normal look, then applies the outcome.
     */
    public class StepFourResetTask implements Runnable{

        private GameStep4View view;
        private TextView answer;
        private boolean result;

        public StepFourResetTask(GameStep4View view, TextView answer, boolean result){
            this.view = view;
            this.answer = answer;
            this.result = result;
        }

        @Override
        public void run() {
            view.setAnswerStyle(answer, false);
            view.handleResult(result);
        }
    }
}
