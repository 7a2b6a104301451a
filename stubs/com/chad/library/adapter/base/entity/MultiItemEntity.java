/*
 * Stands in for MultiItemEntity of BaseRecyclerViewAdapterHelper (com.chad.library), which no
 * registry serves: an item that tells a multi-type adapter which layout it is bound with.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
