/*
 * A plain in-memory holder for one translation record: source and result text, the language pair,
 * an int chat type, a long timestamp and a recording path. Each getter and setter pair reads or
 * writes a single field and nothing else.
 */
package com.prideren.Beans;

public class BaiduTranslateBean {
   /**
    * The fields are package-private, so other classes in com.prideren.Beans can bypass the
    * accessors. No setter checks or converts its value, so nulls and any int or long are stored as
    * given.
    */
   int  chat_type;
   String src;
   String dst;
   String fromLang;
   String toLang;
    long messageData;
    String recordPath;

    public int getChat_type() {
        return chat_type;
    }

    public String getDst() {
        return dst;
    }

    public String getFromLang() {
        return fromLang;
    }

    public long getMessageData() {
        return messageData;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public String getSrc() {
        return src;
    }

    public String getToLang() {
        return toLang;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public void setFromLang(String fromLang) {
        this.fromLang = fromLang;
    }

    public void setMessageData(long messageData) {
        this.messageData = messageData;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setToLang(String toLang) {
        this.toLang = toLang;
    }

}
