/*
 * Group row of an expandable list that holds a label, totals and CallCostLevel1 children; getLevel
 * and getItemType both return 0, which sets it apart from type-1 child rows.
 */
package com.prideren.Beans;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CallCostLevel0 extends AbstractExpandableItem<CallCostLevel1> implements MultiItemEntity {
    public String total_num;
    public String total_cost;
    public String label;

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
