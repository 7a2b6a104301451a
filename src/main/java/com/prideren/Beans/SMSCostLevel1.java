/*
 * Child row under SMSCostLevel0 that reports item type 1, so a multi-type adapter can pick a
 * separate layout for it.
 */
package com.prideren.Beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SMSCostLevel1 implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1;
    }

    public String label;
    public String total_num;
    public String total_cost;


    public String phone;
    public String country;
    public String code;
    public String cost;
    public long time;

}
