/*
 * Plain in-memory holder with paired getters and setters and no persistence or validation; only
 * the new flag differs, being set from an int and read as a boolean.
 */
package com.prideren.Beans;

public class HistoryBean {
    public String userName;
    public String phone;
    public int num;
    public int userId;
    /**
     * Public, so it can also be assigned directly without going through setNew.
     */
    public boolean isNew;
    public String avatar;
    public String countyCode;

    public String getAvatar() {
        return avatar;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public int getNum() {
        return num;
    }

    public String getPhone() {
        return phone;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    /**
     * Any nonzero value counts as new: setNew(0) gives false, while setNew(1) or setNew(-1) gives
     * true.
     */
    public void setNew(int aNew) {
        isNew = aNew == 0 ? false : true;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
