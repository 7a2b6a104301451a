/*
 * Serves as one top-level, expandable group row in a list adapter: it holds ContactNodeBean
 * children through AbstractExpandableItem, plus a single section letter. setCountryName derives
 * that letter from the name, and equality goes by name alone.
 */
package com.prideren.Beans;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvalix.utils.StringUtils;

/**
 * 功能:联系人首字母分组
 */
public class ContactGroupBean extends AbstractExpandableItem<ContactNodeBean> implements MultiItemEntity {
    String name;
    String address;
    String code;
    String firstLetter;
    int pos;


    /**
     * Level 0 marks a top-level row; item type 0 separates it from ContactNodeBean rows, which
     * report 2.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Equal when names are equal, whatever the letter, code or children; the receiver's name must
     * be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ContactGroupBean) {
            ContactGroupBean node = (ContactGroupBean) obj;
            return getName().equals(node.getName());
        }
        return false;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    /**
     * Uses the upper-cased first character when it is A to Z, otherwise "#". For example, "brazil"
     * gives "B", and "1xyz" gives "#". An empty name keeps any earlier letter, or gives "#" if
     * none was set.
     */
    public void setCountryName(String code, String name) {
        this.name = name;
        this.code = code;
        if (!StringUtils.isEmpty(name))
            this.firstLetter = name.toUpperCase().substring(0, 1);
        if (this.firstLetter == null || !this.firstLetter.matches("[A-Z]"))
            this.firstLetter = "#";
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
