/*
 * Shows one translation question: a picture, the word text and three candidate answers read from
 * three dictionary entries. bindQuestion resets, fills the views, makes only the option whose id
 * equals selectedDictId clickable and colored, highlights that answer in the word text and reports
 * whether the word contains it. When interactive, tapping that option opens the inline
 * EditWordView with its text, and onSubmit either accepts input contained in the word text or
 * plays an alert sound.
 */
package com.game.widget;

import android.content.Context;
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.bean.WordFilter;
import app.model.WordItem;
import app.speech.StudySettings;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;

public class CorrectTransView
    extends FrameLayout
    implements View.OnClickListener, EditWordView.EditWordCallback 
{
  private TextView questionView, answer1View, answer2View, answer3View;
  private ImageView imageView;
  private CorrectTransListener callback;
  private EditWordView editWordView;
  /**
   * Entry behind the option last tapped; onSubmit passes it to onAnswerSelected, and reset leaves
   * it untouched.
   */
  private WordItem selectedAnswer;

  private WordFilter question;
  /**
   * Gates onClick: while false, taps on the options do nothing even if a listener is attached.
   */
  private boolean interactive = false;

  public interface CorrectTransListener
  {
    void onAnswerChecked(boolean correct);
    void onAnswerSelected(String answer, WordItem word);
  }

  public CorrectTransView(Context context)
  {
    this(context, null);
  }

  private void showEditor(String value)
  {
    editWordView.setVisibility(VISIBLE);
    editWordView.setEditing(true);
    editWordView.setEditText(value);
  }

  private void initViews()
  {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Inflating with a null root drops the layout root's own layout params, so the MATCH_PARENT
    // params given to addView decide its size.
    View parentView = inflater.inflate(R.layout.game_correct_item_view, null);
    imageView = (ImageView) parentView.findViewById(R.id.item_word_img);
    questionView = (TextView) parentView.findViewById(R.id.item_question);
    answer1View = (TextView) parentView.findViewById(R.id.item_answer1);
    answer2View = (TextView) parentView.findViewById(R.id.item_answer2);
    answer3View = (TextView) parentView.findViewById(R.id.item_answer3);
    editWordView = (EditWordView) parentView.findViewById(R.id.edit_word_view);
    editWordView.setCallback(this);
    editWordView.setVisibility(GONE);
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    addView(parentView, lp);
  }

  private boolean isInteractive()
  {
    return interactive;
  }

  public void bindQuestion(WordFilter question, boolean interactive)
  {

    // Resetting first removes any option listener left from the previous question, so only the
    // option chosen below is clickable.
    reset();

    this.interactive = interactive;
    this.question = question;

    // On an incomplete question the method returns with no listeners attached, and the texts,
    // colors and image of the previous question stay on screen because reset does not clear them.
    if (question == null || question.primaryDict == null || question.firstDict == null
        || question.secondDict == null || question.thirdDict == null)
      return;

    DrawableTypeRequest request = Glide.with(getContext()).load(question.primaryDict.getPicFile());
    request.error(R.drawable.icon_game_study_default);
    request.centerCrop();
    request.skipMemoryCache(false);
    // Disk caching is off while the memory cache stays enabled, so once a picture is evicted from
    // memory it is reloaded from its source; a failed load shows the error drawable.
    request.diskCacheStrategy(DiskCacheStrategy.NONE);
    request.into(imageView);

    // All four strings read the same keyword field, one from the primary entry and one from each
    // candidate.
    String wordText = question.primaryDict.getStringField(this.question.keyword);
    String dictA = this.question.firstDict.getStringField(this.question.keyword);
    String dictB = this.question.secondDict.getStringField(this.question.keyword);
    String dictC = this.question.thirdDict.getStringField(this.question.keyword);

    String expect = "";
    // The first entry whose id equals selectedDictId wins: its option gets the listener and a
    // green or crimson span, and the other two are grayed. If none matches, no option is
    // clickable.
    if (question.selectedDictId == question.firstDict.getId())
    {
      answer1View.setOnClickListener(this);
      answer1View.setText(decorateOption(dictA, wordText));
      answer2View.setText(dictB);
      answer2View.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
      answer3View.setText(dictC);
      answer3View.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
      expect = dictA;
    }
    else if (question.selectedDictId == question.secondDict.getId())
    {
      answer2View.setOnClickListener(this);
      answer2View.setText(decorateOption(dictB, wordText));
      answer1View.setText(dictA);
      answer1View.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
      answer3View.setText(dictC);
      answer3View.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
      expect = dictB;
    }
    else if (question.selectedDictId == question.thirdDict.getId())
    {
      answer3View.setOnClickListener(this);
      answer3View.setText(decorateOption(dictC, wordText));
      answer2View.setText(dictB);
      answer2View.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
      answer1View.setText(dictA);
      answer1View.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
      expect = dictC;
    }

    // Highlighting uses a case-sensitive indexOf while the check below ignores case: word text
    // "Apple pie" with expected "apple" reports correct but shows no highlight.
    questionView.setText(highlightAnswer(wordText, expect));

    if (callback != null)
    {
      boolean isCorrect = wordText.toLowerCase().contains(expect.toLowerCase());
      callback.onAnswerChecked(isCorrect);
    }

  }

  @Override
  public void onClick(View v)
  {
    if (!isInteractive())
      return;
    switch (v.getId())
    {
    case R.id.item_answer1:
      if (question != null)
      {
        selectedAnswer = question.firstDict;
        showEditor(question.firstDict.getStringField(question.keyword));
      }
      break;
    case R.id.item_answer2:
      if (question != null)
      {
        selectedAnswer = question.secondDict;
        showEditor(question.secondDict.getStringField(question.keyword));
      }
      break;
    case R.id.item_answer3:
      if (question != null)
      {
        selectedAnswer = question.thirdDict;
        showEditor(question.thirdDict.getStringField(question.keyword));
      }
      break;
    }

  }

  public void setCallback(CorrectTransListener callback)
  {
    this.callback = callback;
  }

  public CorrectTransView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  /**
   * Both shorter constructors chain here, so initViews runs once for every instance, right after
   * the FrameLayout is set up.
   */
  public CorrectTransView(Context context, AttributeSet attrs,
      int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * Clears the question, interactivity, option listeners and editor visibility; texts, colors, the
   * image and selectedAnswer are kept.
   */
  private void reset()
  {

    interactive = false;
    question = null;

    answer1View.setOnClickListener(null);
    answer2View.setOnClickListener(null);
    answer3View.setOnClickListener(null);

    editWordView.setVisibility(GONE);
  }

  private Spannable highlightAnswer(String question, String answer)
  {
    if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer))
      return null;
    SpannableString str = new SpannableString(question);
    int color = ContextCompat.getColor(getContext(), R.color.darkgreen);
    // Only the first occurrence is styled: question "a cat and a cat" with answer "cat" colors and
    // underlines indices 2 to 5.
    int start = question.indexOf(answer);
    if (start > -1)
    {
      str.setSpan(new ForegroundColorSpan(color), start, start + answer.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      str.setSpan(new UnderlineSpan(), start, start + answer.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return str;
  }

  private Spannable decorateOption(String option, String word)
  {
    if (TextUtils.isEmpty(option) || TextUtils.isEmpty(word))
      return null;
    SpannableString str = new SpannableString(option);
    int color;
    // The whole option is green when the word text contains it, ignoring case, and crimson
    // otherwise: option "Cat" in word "the cat" is green.
    if (word.toLowerCase().contains(option.toLowerCase()))
      color = ContextCompat.getColor(getContext(), R.color.darkgreen);
    else
      color = ContextCompat.getColor(getContext(), R.color.crimson);

    str.setSpan(new ForegroundColorSpan(color), 0, option.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    str.setSpan(new UnderlineSpan(), 0, option.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return str;
  }

  @Override
  public void onSubmit(String input)
  {
    // Empty input is ignored and the editor stays open; a match does not hide the editor either,
    // which is left to onClose or the next bindQuestion.
    if (question == null || TextUtils.isEmpty(input))
      return;
    String wordText = question.primaryDict.getStringField(question.keyword);
    // The input counts as correct when the word text contains it, ignoring case: input "pie" for
    // the word "Apple pie" is accepted.
    if (wordText.toLowerCase().contains(input.toLowerCase()))
    {
      if (callback != null)
        callback.onAnswerSelected(input, selectedAnswer);
    }
    else
    {
      StudySettings.playAlertSound(getContext());
      if (callback != null)
        callback.onAnswerChecked(false);
    }
  }

  @Override
  public void onClose()
  {
    // Hiding the editor keeps selectedAnswer and the bound question, so tapping the option again
    // reopens the editor with that option's text.
    editWordView.setVisibility(GONE);
  }
}
