/*
 * Wraps one ContactDBBean as a child row, item type 2, of the expandable contact list, with two
 * view flags. Nodes sort by their contacts' country codes.
 */
package com.prideren.Beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 功能:树级子节点
 */
public class ContactNodeBean implements MultiItemEntity, Comparable<ContactNodeBean> {

    ContactDBBean contactDBBean;
    boolean isAdd;
    boolean isShowButton;

    public ContactDBBean getContactDBBean() {
        return contactDBBean;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isShowButton() {
        return isShowButton;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setContactDBBean(ContactDBBean contactDBBean) {
        this.contactDBBean = contactDBBean;
    }

    public void setShowButton(boolean showButton) {
        isShowButton = showButton;
    }

    /**
     * Compares the codes as integers, so "7" sorts before "86". If either code fails to parse, the
     * stack trace is printed and plain string order is used instead, where "" sorts before "7".
     * Both nodes must hold a non-null contact whose code is non-null.
     */
    @Override
    public int compareTo(ContactNodeBean o) {

        try {
            int l = Integer.parseInt(contactDBBean.getCountry_code());
            int r = Integer.parseInt(o.getContactDBBean().getCountry_code());
            if (l > r)
                return 1;
            else if (l == r)
                return 0;
            else
                return -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactDBBean.getCountry_code().compareTo(o.getContactDBBean().getCountry_code());
    }
}
