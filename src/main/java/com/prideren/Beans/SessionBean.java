/*
 * Keeps one conversation summary per counterpart in Realm, keyed by user_id, with the last message
 * text, its time, an unread counter and the counterpart's profile details. Apart from the channel
 * id, the getters and setters go through the realmGet$/realmSet$ accessors, so on a managed object
 * Realm's proxy serves the database values instead of the plain fields. addUnReadCount reads and
 * then writes through those accessors, so it must run inside a write transaction when the object
 * is managed.
 */
package com.prideren.Beans;

import io.realm.RealmObject;
import io.realm.com_prideren_Beans_SessionBeanRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class SessionBean extends RealmObject implements com_prideren_Beans_SessionBeanRealmProxyInterface {
    String lastMessage;//最后一条消息
    String name;
    String country_code;
    long MessageDate;//最后一条消息时间
    int unreadCount;//未读消息数
    /**
     * Being the primary key, user_id allows one stored session per counterpart; a plain insert of
     * a second one with the same value is rejected by Realm, while the OrUpdate variants overwrite
     * the existing row.
     */
    @PrimaryKey
    int user_id;//对方ID
    /**
     * Unlike user_id, send_id is not a key, so several sessions can carry the same value.
     */
    int send_id;//自己ID
    String nickname;
    String phone;
    String head_image_urlstring;
    String country;
    long sortDate;
    String channelId;//通道ID

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    /**
     * Reads the current count and writes it back plus one, for example 3 becomes 4; there is no
     * upper bound, and the value stays until setUnreadCount replaces it.
     */
    public void addUnReadCount() {
        realmSet$unreadCount(realmGet$unreadCount() + 1);
    }

    public long getSortDate() {
        return realmGet$sortDate();
    }

    public void setSortDate(long sortDate) {
        realmSet$sortDate(sortDate);
    }

    public int getUser_id() {
        return realmGet$user_id();
    }

    /**
     * Realm refuses to change a primary key on an object it already manages, so this is only for
     * unmanaged instances before they are saved.
     */
    public void setUser_id(int user_id) {
        realmSet$user_id(user_id);
    }

    public int getSend_id() {
        return realmGet$send_id();
    }

    public void setSend_id(int send_id) {
        realmSet$send_id(send_id);
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public String getHead_image_urlstring() {
        return realmGet$head_image_urlstring();
    }

    public void setHead_image_urlstring(String head_image_urlstring) {
        realmSet$head_image_urlstring(head_image_urlstring);
    }

    public String getLastMessage() {
        return realmGet$lastMessage();
    }

    public void setLastMessage(String lastMessage) {
        realmSet$lastMessage(lastMessage);
    }

    public long getMessageDate() {
        return realmGet$MessageDate();
    }

    public void setMessageDate(long messageDate) {
        realmSet$MessageDate(messageDate);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getCountry_code() {
        return realmGet$country_code();
    }

    public void setCountry_code(String country_code) {
        realmSet$country_code(country_code);
    }

    public int getUnreadCount() {
        return realmGet$unreadCount();
    }

    /**
     * setUnreadCount(0) is how the counter goes back to zero; addUnReadCount only ever increases
     * it.
     */
    public void setUnreadCount(int unreadCount) {
        realmSet$unreadCount(unreadCount);
    }

    /**
     * Each realmGet$ and realmSet$ here reads or assigns the field of the same name; Realm's
     * generated proxy overrides them for managed objects.
     */
    @Override
    public long realmGet$MessageDate() {
        return MessageDate;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$country_code() {
        return country_code;
    }

    @Override
    public String realmGet$head_image_urlstring() {
        return head_image_urlstring;
    }

    @Override
    public String realmGet$lastMessage() {
        return lastMessage;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public int realmGet$send_id() {
        return send_id;
    }

    @Override
    public long realmGet$sortDate() {
        return sortDate;
    }

    @Override
    public int realmGet$unreadCount() {
        return unreadCount;
    }

    @Override
    public int realmGet$user_id() {
        return user_id;
    }

    /**
     * Setter calls on a managed object outside a write transaction throw in Realm.
     */
    @Override
    public void realmSet$MessageDate(long MessageDate) {
        this.MessageDate = MessageDate;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$country_code(String country_code) {
        this.country_code = country_code;
    }

    @Override
    public void realmSet$head_image_urlstring(String head_image_urlstring) {
        this.head_image_urlstring = head_image_urlstring;
    }

    @Override
    public void realmSet$lastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$send_id(int send_id) {
        this.send_id = send_id;
    }

    @Override
    public void realmSet$sortDate(long sortDate) {
        this.sortDate = sortDate;
    }

    @Override
    public void realmSet$unreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public void realmSet$user_id(int user_id) {
        this.user_id = user_id;
    }
}
