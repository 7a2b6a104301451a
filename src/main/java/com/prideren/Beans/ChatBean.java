/*
 * Holds one chat entry in memory: an int type, top and bottom text, a message time and a recording
 * path, each read and written through a plain getter and setter.
 */
package com.prideren.Beans;

public class ChatBean {
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The fields are package-private and declared between the accessors. MessageDate and TapePath
     * keep capitalised names, so their setters can assign without this.
     */
    int    type;
    String topStr;
    String bottomStr;
    long MessageDate;
    public long getMessageDate() {
        return MessageDate;
    }

    public void setMessageDate(long messageDate) {
        MessageDate = messageDate;
    }

    public String getTapePath() {
        return TapePath;
    }

    public void setTapePath(String tapePath) {
        TapePath = tapePath;
    }

    String TapePath;

    public String getBottomStr() {
        return bottomStr;
    }

    public void setBottomStr(String bottomStr) {
        this.bottomStr = bottomStr;
    }

    public String getTopStr() {
        return topStr;
    }

    public void setTopStr(String topStr) {
        this.topStr = topStr;
    }

}
