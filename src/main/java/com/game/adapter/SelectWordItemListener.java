/*
 * On click, toggles the adapter's selection to or away from this row, then tells the listener
 * whether a word is now selected, along with this row's entry.
 */
package com.game.adapter;

import android.view.View;

import app.bean.WordEntry;

class SelectWordItemListener implements View.OnClickListener {

    final GameSelectWordAdapter adapter;
    final int position;
    final WordEntry item;

    SelectWordItemListener(GameSelectWordAdapter adapterManager, int i, WordEntry vh) {
        adapter = adapterManager;
        position = i;
        item = vh;
    }

    @Override
    public void onClick(View view) {
        // Clicking the selected item again clears the selection
        if (adapter.selectedPosition == position) {
            adapter.setSelectedPosition(-1);
        } else {
            adapter.setSelectedPosition(position);
        }
        if (adapter.listener != null) {
            // Counts as selected only if the stored position lies in 0 to itemCount-1; after the
            // selected row is tapped again it is -1, so this gives false.
            boolean isSelected = adapter.selectedPosition > -1 && adapter.selectedPosition < adapter.getItemCount();
            adapter.listener.onWordSelected(isSelected, item);
        }
    }
}
