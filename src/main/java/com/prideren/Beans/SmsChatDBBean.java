/*
 * Stores one SMS chat entry in Realm under a unique channel string, with top and bottom texts,
 * sender and receiver ids, a local and a server timestamp, the two language codes and an optional
 * contact card kept as JSON text. The getters and setters route through the realmGet$/realmSet$
 * accessors, so they work on both managed and unmanaged instances. getContactDBBean turns the
 * stored card text into an object with Gson on first use and keeps the result in a field Realm
 * does not persist. A successful parse is then reused by later calls on the same Java instance.
 */
package com.prideren.Beans;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.com_prideren_Beans_SmsChatDBBeanRealmProxyInterface;

/**
 * 短信聊天会话
 */
public class SmsChatDBBean extends RealmObject implements com_prideren_Beans_SmsChatDBBeanRealmProxyInterface {
    int send_status;
    int type;
    /**
     * Realm requires each channel value to be unique and does not allow changing it on a managed
     * object, so setChannel belongs before the object is saved.
     */
    @PrimaryKey
    String channel;
    int send_id;
    int receiver_id;
    String topStr;//顶部翻译
    String bottomStr;//底部翻译
    long MessageDate;//创建时间
    /**
     * Set only through setServerDate; nothing here derives it from MessageDate or the reverse.
     */
    long serverDate;
    String TapePath;//录音地址
    String formLang;
    String toLang;
    /**
     * Expected to hold JSON that Gson can map onto ContactDBBean; null or empty means no card.
     */
    String vCardContent;
    // parsed lazily from vCardContent, not stored
    @Ignore
    ContactDBBean contactDBBean;

    public String getBottomStr() {
        return realmGet$bottomStr();
    }

    public String getChannel() {
        return realmGet$channel();
    }

    public ContactDBBean getContactDBBean() {
        // Only attempts parsing while no result is cached; a failed or skipped parse leaves the
        // field null, so the next call tries again.
        if (contactDBBean == null) {
            try {
                // TextUtils.isEmpty covers both null and the empty string, so either returns null
                // without calling Gson.
                if (!TextUtils.isEmpty(realmGet$vCardContent())) {
                    Gson gson = new Gson();
                    // A malformed string makes Gson throw, which the catch below absorbs; the
                    // caller then receives null, the same as when there is no card.
                    contactDBBean = gson.fromJson(realmGet$vCardContent(), ContactDBBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contactDBBean;
    }

    public String getFormLang() {
        return realmGet$formLang();
    }

    public long getMessageDate() {
        return realmGet$MessageDate();
    }

    public int getReceiver_id() {
        return realmGet$receiver_id();
    }

    public int getSend_id() {
        return realmGet$send_id();
    }

    public int getSend_status() {
        return realmGet$send_status();
    }

    public long getServerDate() {
        return realmGet$serverDate();
    }

    public String getTapePath() {
        return realmGet$TapePath();
    }

    public String getToLang() {
        return realmGet$toLang();
    }

    public String getTopStr() {
        return realmGet$topStr();
    }

    public int getType() {
        return realmGet$type();
    }

    public String getvCardContent() {
        return realmGet$vCardContent();
    }

    public void setBottomStr(String bottomStr) {
        realmSet$bottomStr(bottomStr);
    }

    public void setChannel(String channel) {
        realmSet$channel(channel);
    }

    public void setFormLang(String formLang) {
        realmSet$formLang(formLang);
    }

    public void setMessageDate(long messageDate) {
        realmSet$MessageDate(messageDate);
    }

    public void setReceiver_id(int receiver_id) {
        realmSet$receiver_id(receiver_id);
    }

    public void setSend_id(int send_id) {
        realmSet$send_id(send_id);
    }

    public void setSend_status(int send_status) {
        realmSet$send_status(send_status);
    }

    public void setServerDate(long serverDate) {
        realmSet$serverDate(serverDate);
    }

    public void setTapePath(String tapePath) {
        realmSet$TapePath(tapePath);
    }

    public void setToLang(String toLang) {
        realmSet$toLang(toLang);
    }

    public void setTopStr(String topStr) {
        realmSet$topStr(topStr);
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public void setvCardContent(String vCardContent) {
        realmSet$vCardContent(vCardContent);
    }

    /**
     * Each realmGet$ returns its field unchanged; for objects Realm manages, its generated proxy
     * overrides these accessors.
     */
    @Override
    public long realmGet$MessageDate() {
        return MessageDate;
    }

    @Override
    public String realmGet$TapePath() {
        return TapePath;
    }

    @Override
    public String realmGet$bottomStr() {
        return bottomStr;
    }

    @Override
    public String realmGet$channel() {
        return channel;
    }

    @Override
    public String realmGet$formLang() {
        return formLang;
    }

    @Override
    public int realmGet$receiver_id() {
        return receiver_id;
    }

    @Override
    public int realmGet$send_id() {
        return send_id;
    }

    @Override
    public int realmGet$send_status() {
        return send_status;
    }

    @Override
    public long realmGet$serverDate() {
        return serverDate;
    }

    @Override
    public String realmGet$toLang() {
        return toLang;
    }

    @Override
    public String realmGet$topStr() {
        return topStr;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$vCardContent() {
        return vCardContent;
    }

    /**
     * Calling a realmSet$ on a managed object requires an open write transaction; on an unmanaged
     * one it just stores the value until the object is copied into Realm.
     */
    @Override
    public void realmSet$MessageDate(long MessageDate) {
        this.MessageDate = MessageDate;
    }

    @Override
    public void realmSet$TapePath(String TapePath) {
        this.TapePath = TapePath;
    }

    @Override
    public void realmSet$bottomStr(String bottomStr) {
        this.bottomStr = bottomStr;
    }

    @Override
    public void realmSet$channel(String channel) {
        this.channel = channel;
    }

    @Override
    public void realmSet$formLang(String formLang) {
        this.formLang = formLang;
    }

    @Override
    public void realmSet$receiver_id(int receiver_id) {
        this.receiver_id = receiver_id;
    }

    @Override
    public void realmSet$send_id(int send_id) {
        this.send_id = send_id;
    }

    @Override
    public void realmSet$send_status(int send_status) {
        this.send_status = send_status;
    }

    @Override
    public void realmSet$serverDate(long serverDate) {
        this.serverDate = serverDate;
    }

    @Override
    public void realmSet$toLang(String toLang) {
        this.toLang = toLang;
    }

    @Override
    public void realmSet$topStr(String topStr) {
        this.topStr = topStr;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$vCardContent(String vCardContent) {
        this.vCardContent = vCardContent;
    }
}
