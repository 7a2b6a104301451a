package com.prideren.Beans;

import io.realm.B;
import io.realm.ka;

/**
 * Pairs a phone number with an int type, using the realm accessor interfaces ka and B.
 */
public class FlagBean implements ka, B {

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
