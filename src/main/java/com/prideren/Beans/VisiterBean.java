/*
 * Plain holder of a visitor's id, name and avatar, with no checks in its setters; unset fields
 * stay 0 or null.
 */
package com.prideren.Beans;

/**
 * One visitor of a profile: user id, name and avatar url.
 */
public class VisiterBean {
    private int userId;
    private String userName;
    private String userAvatar;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
