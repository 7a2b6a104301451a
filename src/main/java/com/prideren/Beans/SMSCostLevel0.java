/*
 * Top row of a two-level expandable list: it reports item type 0 and level 0, and its expandable
 * children are SMSCostLevel1 rows carrying the details.
 */
package com.prideren.Beans;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SMSCostLevel0 extends AbstractExpandableItem<SMSCostLevel1> implements MultiItemEntity {

    public String label;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String total_num;
    public String total_cost;
}
