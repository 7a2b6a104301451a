/*
 * Holds one row of call history in Realm, keyed by the phone field, so the store keeps at most one
 * record per number, and id is just an ordinary column. Other code and Realm's generated proxy
 * reach the data through the realmGet$/realmSet$ pairs. On a managed object the proxy overrides
 * these accessors, so the public fields only hold the values while the object is unmanaged.
 */
package com.prideren.Beans;

import io.realm.RealmModel;
import io.realm.com_prideren_Beans_DialRecordBeanRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * Record of one dialled or received call, stored in Realm through its proxy interface;
 * every realmGet$/realmSet$ pair below reads or writes the public field of the same name.
 */
public class DialRecordBean implements RealmModel, com_prideren_Beans_DialRecordBeanRealmProxyInterface {
    /**
     * Not the primary key, so Realm does not enforce uniqueness on this id.
     */
    public int id;//ID号
    /**
     * Realm requires this value to be unique, and it cannot be changed on an object that is
     * already stored.
     */
    @PrimaryKey
    public String phone;//电话号码
    public String fullname;//姓名
    public long dialtime;//时间
    public int dialtype;//状态
    public long calltime;//通话时长
    public int relation;//是否同一组电话
    public int type;
    public String country;
    public String code;
    public String numric;

    @Override
    public long realmGet$calltime() {
        return calltime;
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
    public int realmGet$id() {
        return id;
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
    public int realmGet$relation() {
        return relation;
    }

    /**
     * Realm only accepts setter calls on a managed object inside a write transaction; on an
     * unmanaged copy they just assign the field.
     */
    @Override
    public void realmSet$calltime(long calltime) {
        this.calltime = calltime;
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
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$numric(String numric) {
        this.numric = numric;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$relation(int relation) {
        this.relation = relation;
    }
}
