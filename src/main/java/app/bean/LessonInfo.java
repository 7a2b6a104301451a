/*
 * Plain field holder with no behaviour; callers set and read its public fields directly, nothing
 * else.
 */
package app.bean;

public class LessonInfo {

    public String title;
    public String author;
    public String icon;
    public String description;
    public String url;
    public int count;
    public boolean visible;
    public boolean enabled;
    public int order;
}
