/*
 * Centered dialog that shows a GameGroupInfo's statistics: studied over total, right and wrong
 * counts, and time split into hours, minutes and seconds. It also has a close image that dismisses
 * it.
 */
package com.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberia.browser.R;
import app.bean.GameGroupInfo;
import app.speech.StudySettings;

public class GameHistoryDialog extends Dialog {

    /**
     * May be null; then the layout keeps its default texts and the close image gets no click
     * listener.
     */
    private GameGroupInfo stats;

    public GameHistoryDialog(Context context, int theme, GameGroupInfo stats) {
        super(context, theme);
        this.stats = stats;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(this.getContext()).inflate(R.layout.game_all_history_layout, null);
        if (stats != null) {
            TextView totalCount = (TextView) layout.findViewById(R.id.txt_total_count);
            // Example: studyCount 12 and totalCount 50 display as 12/50.
            totalCount.setText(stats.studyCount + "/" + stats.totalCount);

            TextView rightCount = (TextView) layout.findViewById(R.id.txt_right_count);
            rightCount.setText(stats.rightCount + "");

            TextView wrongCount = (TextView) layout.findViewById(R.id.txt_wrong_count);
            wrongCount.setText(stats.wrongCount + "");

            TextView hourCount = (TextView) layout.findViewById(R.id.txt_hour);
            TextView minuteCount = (TextView) layout.findViewById(R.id.txt_minute);
            TextView secondCount = (TextView) layout.findViewById(R.id.txt_second);
            // The first three entries of the returned array fill the hour, minute and second
            // views, in that order.
            String[] timeValue = StudySettings.formatTimeParts(stats.time);
            hourCount.setText(timeValue[0]);
            minuteCount.setText(timeValue[1]);
            secondCount.setText(timeValue[2]);

            ImageView closeImg = (ImageView) layout.findViewById(R.id.img_close);
            closeImg.setOnClickListener(new DialogDismissClickListener(this));
        }
        layout.setBackgroundColor(this.getContext().getResources()
                .getColor(R.color.transparent));
        this.setContentView(layout);
        // The window's attributes are read, given CENTER gravity and written back with
        // setAttributes, which is what applies the change.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }
}
