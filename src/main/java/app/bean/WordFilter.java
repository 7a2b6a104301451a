/*
 * Checks and edits one of three WordItem dictionaries against a primary one, using the dictionary
 * whose id equals selectedDictId and the field named by keyword. Both methods return false or do
 * nothing until all four dictionaries are set and selectedDictId is not -1.
 */
package app.bean;

import app.model.WordItem;

public class WordFilter {

    public WordFilter() {
    }

    public boolean isMatch() {
        if (primaryDict == null
                || firstDict == null
                || secondDict == null
                || thirdDict == null) {
            return false;
        }
        if (selectedDictId == -1) {
            return false;
        }
        // Tests case-insensitively whether the primary's text contains the selected dictionary's
        // text; first, second and third are tried in that order and the first id match wins.
        // Example: primary Apple and selected app give true; empty selected text matches anything.
        String key = primaryDict.getStringField(keyword);
        if (selectedDictId == firstDict.getId()) {
            String key_ = firstDict.getStringField(keyword);
            return key.toLowerCase().contains(key_.toLowerCase());
        }
        if (selectedDictId == secondDict.getId()) {
            String key_ = secondDict.getStringField(keyword);
            return key.toLowerCase().contains(key_.toLowerCase());
        }
        if (selectedDictId == thirdDict.getId()) {
            String key_ = thirdDict.getStringField(keyword);
            return key.toLowerCase().contains(key_.toLowerCase());
        }
        return false;
    }

    /**
     * Hands value and keyword to the chosen dictionary's putField; if no dictionary's id matches,
     * nothing is written.
     */
    public void applyInput(String value) {
        if (primaryDict == null
                || firstDict == null
                || secondDict == null
                || thirdDict == null) {
            return;
        }
        if (selectedDictId == -1) {
            return;
        }
        if (selectedDictId == firstDict.getId()) {
            firstDict.putField(value, keyword);
        } else if (selectedDictId == secondDict.getId()) {
            secondDict.putField(value, keyword);
        } else if (selectedDictId == thirdDict.getId()) {
            thirdDict.putField(value, keyword);
        }
    }

    public WordItem primaryDict;
    public WordItem firstDict;
    public WordItem secondDict;
    public WordItem thirdDict;

    public int selectedDictId;

    /**
     * matchCount, startIndex and endIndex are not read by either method here.
     */
    public int matchCount;

    public String keyword;

    public int startIndex;
    public int endIndex;

}
