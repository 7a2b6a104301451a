/*
 * Click handler for the word-attribute choices in EditWordDialog. The clicked view's Integer tag
 * is the attribute; the matching child is highlighted, the others are reset, and the value is
 * stored on the current word.
 */
package com.game.dialog;

import android.view.View;

import com.ixberia.browser.R;

class WordAttrClickListener implements View.OnClickListener {
    final EditWordDialog owner;

    WordAttrClickListener(EditWordDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        int i = 0;
        if ((owner.wordAttrLayout != null) && (owner.wordAttrLayout.getChildCount() != 0)) {
            try {
                // Example: with children tagged 1, 2 and 3, a click on 2 highlights child 2 and
                // sets wordAttr to 2. A missing or non-Integer tag throws and stops the loop where
                // it is.
                int attrValue = (Integer) view.getTag();
                while (i < owner.wordAttrLayout.getChildCount()) {
                    View choice = owner.wordAttrLayout.getChildAt(i);
                    if (attrValue == (Integer) choice.getTag()) {
                        choice.setBackgroundResource(R.drawable.bg_game_word_attr_pressed);
                        if (owner.currentWord == null) {
                            owner.currentWord = new app.bean.WordEntry();
                        }

                        owner.currentWord.wordAttr = attrValue;
                    } else {
                        choice.setBackgroundResource(R.drawable.bg_game_word_attr_normal);
                    }
                    owner.updateSureButton();
                    ++i;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
