/*
 * Stores one phone number's call record in Realm, keyed by the number, with name, country, city
 * and call and dial times. Two @Ignore fields, mintime and count, exist only on the Java object.
 * setMintime keeps the smallest time passed to it, and on first use it also takes the stored
 * calltime into account.
 */
package com.prideren.Beans;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_prideren_Beans_CallRecordBeanRealmProxyInterface;

public class CallRecordBean implements RealmModel, com_prideren_Beans_CallRecordBeanRealmProxyInterface {
    /**
     * A mintime of 0 means unset, so the first call compares the argument with calltime and later
     * calls compare it with mintime. For example, with calltime 500, setMintime(300) gives 300 and
     * a following setMintime(400) keeps 300; if the first argument had been 700, mintime would
     * become 500. If a result is ever 0, the next call starts from calltime again.
     */
    public void setMintime(long mintime) {
        if (this.mintime == 0) {
            this.mintime = Math.min(realmGet$calltime(), mintime);
        } else {
            this.mintime = Math.min(this.mintime, mintime);
        }
    }

    /**
     * Realm requires phone to be unique, so inserting a second row with the same value fails
     * unless an update-style insert replaces the existing row.
     */
    @PrimaryKey
    public String phone;
    public String fullname;
    public String code;
    public String country;
    public long calltime;
    public long dialtime;
    // count and mintime are not persisted
    @Ignore
    public long mintime;

    public String city;
    public String numric;
    @Ignore
    public int count;
    public int dialtype;

    @Override
    public long realmGet$calltime() {
        return calltime;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public long realmGet$dialtime() {
        return dialtime;
    }

    @Override
    public int realmGet$dialtype() {
        return dialtype;
    }

    @Override
    public String realmGet$fullname() {
        return fullname;
    }

    @Override
    public String realmGet$numric() {
        return numric;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$calltime(long calltime) {
        this.calltime = calltime;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$dialtime(long dialtime) {
        this.dialtime = dialtime;
    }

    @Override
    public void realmSet$dialtype(int dialtype) {
        this.dialtype = dialtype;
    }

    @Override
    public void realmSet$fullname(String fullname) {
        this.fullname = fullname;
    }

    @Override
    public void realmSet$numric(String numric) {
        this.numric = numric;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

}
