/*
 * Dispatches speech-recognition messages to the F2F activity by their what code. Codes 13 and 104
 * clear the activity's hasSynthesized flag. Code 6 translates a recognized result in the direction
 * set by recordState and then resets that side's record button and voice line. Codes 2 to 6 then
 * reach a shared volume update when arg2 is 2, and every other code is ignored.
 */
package com.prideren.Activites;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * F2F 页面的语音识别消息处理器。
 */
class F2FMessageHandler extends Handler {
    final F2FActivity activity;

    F2FMessageHandler(F2FActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Cases 2 to 5 do nothing here but fall out of the switch, so they still reach the volume
        // update below; 13, 104 and unknown codes return early and skip it.
        switch (msg.what) {
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 13:
                activity.hasSynthesized = false;
                return;
            case 104:
                activity.hasSynthesized = false;
                return;
            case 6:
                if(msg.arg2==1){
                    String result = msg.getData().getString("results");
                    // A missing results string is treated as an error, and the errorCode from the
                    // same bundle is shown in a snackbar.
                    if(result == null){
                        int errorCode = msg.getData().getInt("errorCode");
                        Snackbar.make(activity.rotateButton, "发生错误，错误代码：" + errorCode, 0)
                                .show();
                    }else {
                        // recordState 1 translates from topLang to bottomLang with 2 as the fourth
                        // argument; state 2 swaps both the languages and the number.
                        if (activity.recordState == 1) {
                            activity.translate(msg.getData().getString("results"), activity.topLang, activity.bottomLang, 2, activity.pendingText);
                        } else if (activity.recordState == 2) {
                            activity.translate(msg.getData().getString("results"), activity.bottomLang, activity.topLang, 1,
                                    activity.pendingText);
                        }
                    }
                }
                // This reset runs whether or not arg2 was 1, so any code 6 message ends the
                // current recording.
                if (activity.recordState == 1) {
                    activity.topRecordFab.setColorNormal(Color.rgb(7, 7, 7));
                    activity.topVoiceLine.setVisibility(View.GONE);
                } else if (activity.recordState == 2) {
                    activity.bottomRecordFab.setColorNormal(Color.rgb(7, 7, 7));
                    activity.bottomVoiceLine.setVisibility(View.GONE);
                }
                activity.recordState = 3;
                activity.pendingText="";

                break;
            default:
                return;
        }
        // After code 6 recordState has just become 3, so neither branch below matches and no
        // volume is applied.
        if(msg.arg2==2){
            int volumePercent = msg.getData().getInt("volumePercent");
            if (activity.recordState == 1) {
                activity.topVoiceLine.setVolume(volumePercent);

            } else if (activity.recordState == 2) {
                activity.bottomVoiceLine.setVolume(volumePercent);
            }
        }
    }
}
