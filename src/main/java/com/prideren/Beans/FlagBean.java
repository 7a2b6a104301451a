package com.prideren.Beans;

import io.realm.com_prideren_Beans_FlagBeanRealmProxyInterface;
import io.realm.RealmModel;

/**
 * Pairs a phone number with an int type, stored in Realm through its proxy interface.
 */
public class FlagBean implements RealmModel, com_prideren_Beans_FlagBeanRealmProxyInterface {

    public String phone;
    public int type;

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
