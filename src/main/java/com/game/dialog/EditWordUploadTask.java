/*
 * Background upload of one edited word. It sends the edit language, word attribute, name, spoken
 * text and EditWordDialog's cropped file through ApiClient.saveEntry. On success it copies the
 * returned id and pic_file into the WordEntry. Both the normal path and the catch path post the
 * entry to the dialog's handler as message 1 for EditWordMessageHandler.
 */
package com.game.dialog;

import android.os.Message;

import app.api.ApiClient;
import app.bean.WordEntry;
import app.speech.StudySettings;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ResponseParser;

import okhttp3.Response;

import org.json.JSONObject;

// EditWordDialog 中上传输入单词数据的子线程任务
class EditWordUploadTask implements Runnable {
    final EditWordDialog owner;
    final WordEntry word;
    final String spokenText;

    EditWordUploadTask(EditWordDialog dialog, WordEntry entry, String text) {
        owner = dialog;
        word = entry;
        spokenText = text;
    }

    @Override
    public void run() {
        try {
            Response resp = HttpClient.execute(ApiClient.saveEntry(StudySettings.getEditLanguage(),
                    word.wordAttr, word.name, spokenText, owner.cropFile));
            // A null or non-2xx response leaves the entry unchanged, so the handler judges it by
            // the id it already had.
            if ((resp != null) && (resp.isSuccessful())) {
                String respData = resp.body().string();
                JSONObject jsonObj = (JSONObject) ResponseParser.parseCheckedData(respData);
                word.id = jsonObj.optInt("id");
                word.picFile = jsonObj.optString("pic_file");
            }

            Message msg = new Message();
            msg.obj = word;
            msg.what = 1;
            owner.handler.sendMessage(msg);
        } catch (Exception e) {
            // On an exception, id and picFile keep their old values and the handler still gets
            // a result for this attempt.
            e.printStackTrace();
            Message msg = new Message();
            msg.obj = word;
            msg.what = 1;
            owner.handler.sendMessage(msg);
        }
    }
}
