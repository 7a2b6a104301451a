/*
 * Result callback with three outcomes: success with a WordEntry, cancel, or error message.
 */
package app.listener;

import app.bean.WordEntry;

public interface OnResultListener {

    void onSuccess(WordEntry entry);

    void onCancel();

    void onError(String message);

}
