/*
 * Persists one call line as a Realm object, holding caption strings, a language pair, recording
 * and speech file paths, timestamps and status codes. Each realmGet$/realmSet$ pair maps
 * one-to-one onto the public field of the same name, so code can also read or write the fields
 * directly.
 */
package com.prideren.Beans;

import io.realm.RealmModel;
import io.realm.com_prideren_Beans_CallChatBeanRealmProxyInterface;

/**
 * Realm model of one line of a call; the lines of a call share its channelid and calltime. The
 * realmGet$ and realmSet$ methods fulfil the generated proxy interface and here just read or write
 * the plain fields.
 */
public class CallChatBean implements RealmModel, com_prideren_Beans_CallChatBeanRealmProxyInterface {
    public String ttspath;
    public String bottomstr;
    public String topstr;
    public String tapepath;
    /**
     * sortdate and messagedate are separate longs, and no accessor derives one from the other, so
     * a caller must set each.
     */
    public long sortdate;
    public String formlang;
    public String tolang;
    public String channelid;
    /**
     * send_status, speakable, sex and type are plain ints, and their setters do no range check, so
     * any value passed in is stored.
     */
    public int send_status;
    public long messagedate;
    public long calltime;
    public int speakable;
    public int sex;
    public String phone;
    public int type;

    /**
     * Each getter returns its field unchanged, including null for the String fields, and none
     * falls back to a default.
     */
    @Override
    public String realmGet$bottomstr() {
        return bottomstr;
    }

    @Override
    public long realmGet$calltime() {
        return calltime;
    }

    @Override
    public String realmGet$channelid() {
        return channelid;
    }

    @Override
    public String realmGet$formlang() {
        return formlang;
    }

    @Override
    public long realmGet$messagedate() {
        return messagedate;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public int realmGet$send_status() {
        return send_status;
    }

    @Override
    public int realmGet$sex() {
        return sex;
    }

    @Override
    public long realmGet$sortdate() {
        return sortdate;
    }

    @Override
    public int realmGet$speakable() {
        return speakable;
    }

    @Override
    public String realmGet$tapepath() {
        return tapepath;
    }

    @Override
    public String realmGet$tolang() {
        return tolang;
    }

    @Override
    public String realmGet$topstr() {
        return topstr;
    }

    @Override
    public String realmGet$ttspath() {
        return ttspath;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    /**
     * Each setter overwrites its field without validation or trimming, so a null String is kept as
     * null.
     */
    @Override
    public void realmSet$bottomstr(String bottomstr) {
        this.bottomstr = bottomstr;
    }

    @Override
    public void realmSet$calltime(long calltime) {
        this.calltime = calltime;
    }

    @Override
    public void realmSet$channelid(String channelid) {
        this.channelid = channelid;
    }

    @Override
    public void realmSet$formlang(String formlang) {
        this.formlang = formlang;
    }

    @Override
    public void realmSet$messagedate(long messagedate) {
        this.messagedate = messagedate;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$send_status(int send_status) {
        this.send_status = send_status;
    }

    @Override
    public void realmSet$sex(int sex) {
        this.sex = sex;
    }

    @Override
    public void realmSet$sortdate(long sortdate) {
        this.sortdate = sortdate;
    }

    @Override
    public void realmSet$speakable(int speakable) {
        this.speakable = speakable;
    }

    @Override
    public void realmSet$tapepath(String tapepath) {
        this.tapepath = tapepath;
    }

    @Override
    public void realmSet$tolang(String tolang) {
        this.tolang = tolang;
    }

    @Override
    public void realmSet$topstr(String topstr) {
        this.topstr = topstr;
    }

    @Override
    public void realmSet$ttspath(String ttspath) {
        this.ttspath = ttspath;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

}
