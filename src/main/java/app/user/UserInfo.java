/*
 * Adds the account's own fields, such as the token and language, on top of the profile in
 * UserBase, and fills them in fromJson after the base fields. AccountManager extends this class
 * and reads token and lang for its login check and language getters.
 */
package app.user;

import com.zenvalix.utils.JsonUtils;

import org.json.JSONObject;

class UserInfo extends UserBase {

    /**
     * Computed once, when the class is first initialized, from the phone of the account saved at
     * that moment; later logins or logouts do not change it. Initializing this class calls
     * AccountManager.getInstance, which may create and restore the singleton at that point.
     */
    public static final String unreadCountKey = AccountManager.getInstance().getPhone() + ".unread_count";

    protected String token = "";
    protected String accountFullname = "";
    protected String pendingText = "";
    protected String lang = "";
    protected String business = "";
    protected String company = "";
    protected String country = "";
    protected int jobType = 0;
    protected int incomeType = 0;
    protected String hobby = "";

    protected int checkPaypassword = 0;

    public UserInfo() {
        super();

    }

    public String getCompany() {
        return company;
    }

    public String getCountry() {
        return country;
    }

    public String getLang() {
        return lang;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getAccountFullname() {
        return accountFullname;
    }

    @Override
    public void fromJson(JSONObject json) {
        // Base fields are read first. fullname is then read a second time into accountFullname, so
        // both fields hold the same value after a call.
        super.fromJson(json);
        this.setLang(JsonUtils.getString(json, "lang"));
        // This token and the base id decide AccountManager.isLoggedIn.
        this.setToken(JsonUtils.getString(json, "token"));
        this.setAccountFullname(JsonUtils.getString(json, fullnameKey));
        this.setBusiness(JsonUtils.getString(json, "business"));
        this.setCompany(JsonUtils.getString(json, "company"));
        this.setCountry(JsonUtils.getString(json, "country"));

        // As with the base fields, each setter here runs even when its key is missing.
        this.setCheckPaypassword(JsonUtils.getInt(json, "check_paypassword"));

        this.setJobType(JsonUtils.getInt(json, "job_type"));
        this.setIncomeType(JsonUtils.getInt(json, "income_type"));
        this.setHobby(JsonUtils.getString(json, "hobby"));
    }

    public void setIncomeType(int incomeType) {
        this.incomeType = incomeType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public void setCheckPaypassword(int checkPaypassword) {
        this.checkPaypassword = checkPaypassword;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getBusiness() {
        return business;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getCheckPaypassword() {
        return checkPaypassword;
    }


    public void setAccountFullname(String fullname) {
        this.accountFullname = fullname;
    }

    public void setCompany(String company) {
        this.company = company;
    }

}
