/*
 * Posted by handleResults two seconds after a wrong reading, to listen again for the same words.
 */
package com.game.dialog;

// GameReadDialog 中重试语音识别的任务
class ReadDialogRetryTask implements Runnable {
    final GameReadDialog owner;

    ReadDialogRetryTask(GameReadDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public void run() {
        owner.startListening();
    }
}
