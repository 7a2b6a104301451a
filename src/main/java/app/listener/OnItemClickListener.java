/*
 * Click callback receiving the clicked view and its position in the list.
 */
package app.listener;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int pos);

}
