/*
 * Stores one face-to-face translation exchange in Realm, holding both translated texts, their
 * languages, a recording path and a speech-synthesis file path. The class extends RealmObject and
 * declares no primary key, so each saved instance becomes its own row, even when the content
 * repeats. The public getters and setters map camelCase names onto the stored field names and go
 * through the realmGet$/realmSet$ accessors. On a managed object they therefore reach the database
 * through Realm's proxy instead of the plain field.
 */
package com.prideren.Beans;

import io.realm.RealmObject;
import io.realm.com_prideren_Beans_F2FChatDBBeanRealmProxyInterface;

/**
 * 当面对话盒子
 */
public class F2FChatDBBean extends RealmObject implements com_prideren_Beans_F2FChatDBBeanRealmProxyInterface {
    String topStr;//顶部翻译
    String bottomStr;//底部翻译
    /**
     * Realm queries and sorts must use the stored names such as MessageDate and TapePath, not the
     * getter names.
     */
    long MessageDate;//创建时间
    String TapePath;//录音地址
    int type;
    String tts_path;//tts文件地址
    String top_lang;//顶部语言
    String bottom_lang;//底部语言
    int speakable;//是否可朗读

    /**
     * getBottomLang and getTopLang map to the snake_case fields bottom_lang and top_lang, and
     * getTtsPath maps to tts_path.
     */
    public String getBottomLang() {
        return realmGet$bottom_lang();
    }

    public void setBottomLang(String bottomLang) {
        realmSet$bottom_lang(bottomLang);
    }

    public String getBottomStr() {
        return realmGet$bottomStr();
    }

    public void setBottomStr(String bottomStr) {
        realmSet$bottomStr(bottomStr);
    }

    public long getMessageDate() {
        return realmGet$MessageDate();
    }

    public void setMessageDate(long messageDate) {
        realmSet$MessageDate(messageDate);
    }

    public String getTapePath() {
        return realmGet$TapePath();
    }

    public void setTapePath(String tapePath) {
        realmSet$TapePath(tapePath);
    }

    public int getSpeakable() {
        return realmGet$speakable();
    }

    public void setSpeakable(int speakable) {
        realmSet$speakable(speakable);
    }

    public String getTopLang() {
        return realmGet$top_lang();
    }

    public void setTopLang(String topLang) {
        realmSet$top_lang(topLang);
    }

    public String getTopStr() {
        return realmGet$topStr();
    }

    public void setTopStr(String topStr) {
        realmSet$topStr(topStr);
    }

    public String getTtsPath() {
        return realmGet$tts_path();
    }

    public void setTtsPath(String ttsPath) {
        realmSet$tts_path(ttsPath);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    /**
     * Each realmGet$ returns its field as is; Realm's generated proxy replaces these bodies for
     * objects it manages.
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
    public String realmGet$bottom_lang() {
        return bottom_lang;
    }

    @Override
    public int realmGet$speakable() {
        return speakable;
    }

    @Override
    public String realmGet$topStr() {
        return topStr;
    }

    @Override
    public String realmGet$top_lang() {
        return top_lang;
    }

    @Override
    public String realmGet$tts_path() {
        return tts_path;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    /**
     * Setters on a managed object need an open write transaction; on an unmanaged instance they
     * only assign the field, which Realm copies when the object is saved.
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
    public void realmSet$bottom_lang(String bottom_lang) {
        this.bottom_lang = bottom_lang;
    }

    @Override
    public void realmSet$speakable(int speakable) {
        this.speakable = speakable;
    }

    @Override
    public void realmSet$topStr(String topStr) {
        this.topStr = topStr;
    }

    @Override
    public void realmSet$top_lang(String top_lang) {
        this.top_lang = top_lang;
    }

    @Override
    public void realmSet$tts_path(String tts_path) {
        this.tts_path = tts_path;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
