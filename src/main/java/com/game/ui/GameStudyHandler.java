/*
 * Reacts to message code 13 on the study screen: it turns off auto play, then either starts
 * listening in a speaking read dialog, requests record permission, or readies the step view.
 */
package com.game.ui;

import android.os.Handler;
import android.os.Message;

import app.game.study.StudyPresenter2;

import com.game.dialog.GameReadDialog;


class GameStudyHandler extends Handler {
  final GameStudyActivity activity;

  GameStudyHandler(GameStudyActivity gameStudyActivity) {
    this.activity = gameStudyActivity;
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what != 13) {
      return;
    }
    StudyPresenter2 studyPresenter2;
    studyPresenter2 = this.activity.presenter;
    // A missing presenter does not stop processing; only an existing presenter whose state is not
    // 1 turns the message into a no-op.
    if (studyPresenter2 != null && studyPresenter2.getState() != 1) {
      return;
    }
    studyPresenter2 = this.activity.presenter;
    if (studyPresenter2 != null) {
      studyPresenter2.setAutoPlay(false);
    }
    GameReadDialog readDialog;
    readDialog = this.activity.readDialog;
    if (readDialog != null && readDialog.isSpeaking()) {
      this.activity.readDialog.startListening();
    } else {
      studyPresenter2 = this.activity.presenter;
      // Permission is requested only when the current word's repeat count is exactly 1; without a
      // presenter the step view is readied instead.
      if (studyPresenter2 != null && studyPresenter2.getRepeatCount(this.activity.presenter.getWordIndex()) == 1) {
        this.activity.requestRecordPermission();
      } else {
        if (this.activity.studyStepView != null) {
          this.activity.studyStepView.onReady();
        }
      }
    }
  }
}
