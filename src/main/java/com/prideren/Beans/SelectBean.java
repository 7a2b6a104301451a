package com.prideren.Beans;

/**
 * A list item that keeps its own selection state.
 */
public class SelectBean implements ISelect {
    /**
     * Defaults to false, so new items start unselected.
     */
    private boolean selected;

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
