/*
 * Plain holder for one bottom-menu entry's title, style and click listener, read by
 * MenuItemAdapter when it builds each row.
 */
package com.prideren.Menu;

public class MenuItem{
    /**
     * MenuItemAdapter shows the row's menu_view only for COMMON; STRESS or an unset style hides
     * it.
     */
    public enum MenuItemStyle {COMMON, STRESS}

    private String title;
    private MenuItemStyle style;
    private MenuItemClickListener clickListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public MenuItemStyle getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public void setStyle(MenuItemStyle style) {
        this.style = style;
    }

    public MenuItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(MenuItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
