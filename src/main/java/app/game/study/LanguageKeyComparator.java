/*
 * Orders language codes by String.compareTo, which is case-sensitive lexicographic order.
 */
package app.game.study;

import java.util.Comparator;

final class LanguageKeyComparator implements Comparator<String> {
    @Override
    public int compare(String left, String right) {
        return left.compareTo(right);
    }
}
