/*
 * Stands in for IExpandable of BaseRecyclerViewAdapterHelper (com.chad.library), which no
 * registry serves: an adapter row that owns child rows shown below it while it is expanded.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
