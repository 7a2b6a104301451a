/*
 * Child row under a CallCostLevel0 group that describes one call by number, start and end times,
 * country and cost. getItemType returns 1, so the adapter lays it out differently from type-0
 * group rows.
 */
package com.prideren.Beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CallCostLevel1 implements MultiItemEntity {
    public String total_num;
    public String total_cost;
    public String label;
    public String phone;
    public String name;
    public long stime;
    public String channelId;
    public String country;
    public String code;
    public long etime;
    public String cost;

    @Override
    public int getItemType() {
        return 1;
    }
}
