/*
 * Selection callback passing the chosen WordEntry together with a keyword string.
 */
package app.listener;

import app.bean.WordEntry;

public interface OnWordSelectedListener {

    void onWordSelected(WordEntry what, String keyword);

}
