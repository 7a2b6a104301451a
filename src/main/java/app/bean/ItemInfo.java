/*
 * Plain field holder with no behaviour; callers set and read its public fields directly.
 */
package app.bean;

public class ItemInfo {

    public String text;
    public String audio;
    public int sentenceId;
    public String translation;
    public int sortOrder;
    public int score;
}
