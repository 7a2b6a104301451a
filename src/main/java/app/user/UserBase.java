/*
 * Holds a user's profile fields and fills them from a server JSON object in fromJson, using the
 * public key names declared at the top. Every field starts as an empty string or 0. fromJson calls
 * a setter for each key, so one call overwrites every field except extraLabel, which changes only
 * through setExtraLabel. The class is package-private and is extended by UserInfo, which adds
 * account fields on top.
 */
package app.user;

import com.zenvalix.base.BaseModel;
import com.zenvalix.utils.JsonUtils;

import org.json.JSONObject;

class UserBase extends BaseModel {

    /**
     * The key names are public static but not final, so changing one at runtime changes what
     * fromJson reads for every instance.
     */
    public static String studyLangKey = "study_lang";
    public static String purposeKey = "purpose";
    public static String tongueKey = "tongue";
    public static String visitNumKey = "visit_num";
    public static String lastVisitKey = "last_visit";
    public static String fansKey = "fans";
    public static String lastFansKey = "last_fans";
    public static String followsKey = "follows";
    public static String upNumKey = "up_num";
    public static String lastUpKey = "last_up";
    public static String isOpenKey = "is_open";
    public static String detailKey = "detail";
    /**
     * Two different ids are read: user_id as an int into userId, and id as a string into recordId,
     * which getId returns.
     */
    public static String userIdKey = "user_id";
    public static String idKey = "id";
    public static String emailKey = "email";
    public static String phoneKey = "phone";
    public static String imeiKey = "imei";
    public static String idcardKey = "idcard";
    /**
     * The idcardkey key goes into idcardKeyValue, separate from idcard, which holds the idcard
     * key's value.
     */
    public static String idcardKeyName = "idcardkey";
    public static String fullnameKey = "fullname";
    public static String nicknameKey = "nickname";
    public static String sexKey = "sex";
    public static String ageKey = "age";
    public static String birthdateKey = "birthdate";
    public static String addressKey = "address";
    public static String gradeKey = "grade";
    public static String gradeNumKey = "gradenum";
    public static String activeKey = "active";
    public static String verifyKey = "verify";
    public static String sysKey = "sys";
    public static String provinceNameKey = "province_name";
    public static String cityNameKey = "city_name";
    public static String updatedKey = "updated";
    public static String createdKey = "created";
    public static String avatarKey = "avatar";
    public static String countryCodeKey = "country_code";
    /**
     * Matched exactly, so the mixed-case name must be sent as it stands.
     */
    public static String locationCountryCodeKey = "location_CountryCode";
    public static String locationKey = "location";
    public static String canLangKey = "can_lang";

    /**
     * Returned by getId and set by setId. AccountManager needs it non-empty, along with the token,
     * to count as logged in.
     */
    protected String recordId = "";
    protected String email = "";
    protected String phone = "";
    protected String imei = "";
    protected String idcard = "";
    protected String idcardKeyValue = "";
    protected String fullname = "";
    protected String nickname = "";
    /**
     * sex is also written by AccountManager.setGender, which passes its argument straight to
     * setSex.
     */
    protected int sex = 0;
    protected int age = 0;
    protected String birthdate = "";
    protected String address = "";
    protected int grade = 0;
    protected int gradeNum = 0;
    protected int active = 0;
    protected int verify = 0;
    protected int sys = 0;
    protected String provinceName = "";
    protected String cityName = "";
    protected String updated = "";
    protected String created = "";
    protected String avatar = "";
    protected String location = "";
    protected String locationCountryCode = "";
    protected String countryCode = "";
    protected String canLang = "";
    protected String studyLang = "";
    protected String purpose = "";
    protected String tongue = "";
    protected int visitNum = 0;
    protected int lastVisit = 0;
    protected int fans = 0;
    protected int lastFans = 0;
    protected int follows = 0;
    protected int upNum = 0;
    protected int lastUp = 0;
    protected int isOpen = 0;

    /**
     * Not among the JSON keys, so fromJson leaves it untouched.
     */
    protected String extraLabel = "";
    protected String detail = "";
    protected int userId = 0;


    public UserBase() {
        super();

    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public String getDetail() {
        return detail;
    }

    public String getEmail() {
        return email;
    }

    public int getFans() {
        return fans;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    /**
     * Returns the string record id from the id key, not the numeric userId.
     */
    public String getId() {
        return recordId;
    }

    public void setId(String id) {
        this.recordId = id;
    }

    public int getIsOpen() {
        return isOpen;
    }


    public void setIdcardKeyValue(String idcardKeyValue) {
        this.idcardKeyValue = idcardKeyValue;
    }


    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }


    public void setUserId(int user_id) {
        this.userId = user_id;
    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getStudyLang() {
        return studyLang;
    }

    public int getUpNum() {
        return upNum;
    }

    public int getUserId() {
        return userId;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public String getExtraLabel() {
        return extraLabel;
    }

    public void setTongue(String tongue) {
        this.tongue = tongue;
    }

    public String getTongue() {
        return tongue;
    }

    public String getAddress() {
        return address;
    }



    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCanLang() {
        return canLang;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }


    public void setActive(int active) {
        this.active = active;
    }

    public void setCanLang(String canLang) {
        this.canLang = canLang;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setLastFans(int lastFans) {
        this.lastFans = lastFans;
    }

    public void setLastVisit(int lastVisit) {
        this.lastVisit = lastVisit;
    }

    public void setLastUp(int lastUp) {
        this.lastUp = lastUp;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLastFans() {
        return lastFans;
    }

    public int getLastUp() {
        return lastUp;
    }

    public int getLastVisit() {
        return lastVisit;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public String getPhone() {
        return phone;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGradeNum(int gradeNum) {
        this.gradeNum = gradeNum;
    }

    public int getFollows() {
        return follows;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }


    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setSys(int sys) {
        this.sys = sys;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }


    public void setLocation(String location) {
        this.location = location;
    }

    public String getNickname() {
        return nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getSex() {
        return sex;
    }

    public void setStudyLang(String studyLang) {
        this.studyLang = studyLang;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setExtraLabel(String extraLabel) {
        this.extraLabel = extraLabel;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLocationCountryCode(String countryCode) {
        this.locationCountryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getAvatar() {
        return avatar;
    }


    /**
     * Reads the object key by key through JsonUtils. Each setter runs whether or not its key is
     * present, so a missing key replaces the old value with whatever JsonUtils returns for it.
     */
    public void fromJson(JSONObject json) {
        // The type a value is read as follows the JsonUtils getter chosen here: id, email and the
        // names as strings, and sex, age and the counters as ints.
        this.setId(JsonUtils.getString(json, idKey));
        this.setEmail(JsonUtils.getString(json, emailKey));
        this.setPhone(JsonUtils.getString(json, phoneKey));
        this.setImei(JsonUtils.getString(json, imeiKey));
        this.setIdcard(JsonUtils.getString(json, idcardKey));
        this.setIdcardKeyValue(JsonUtils.getString(json, idcardKeyName));
        this.setFullname(JsonUtils.getString(json, fullnameKey));
        this.setNickname(JsonUtils.getString(json, nicknameKey));
        this.setSex(JsonUtils.getInt(json, sexKey));
        this.setAge(JsonUtils.getInt(json, ageKey));
        this.setBirthdate(JsonUtils.getString(json, birthdateKey));
        this.setAddress(JsonUtils.getString(json, addressKey));
        this.setGrade(JsonUtils.getInt(json, gradeKey));
        this.setGradeNum(JsonUtils.getInt(json, gradeNumKey));
        this.setActive(JsonUtils.getInt(json, activeKey));
        this.setVerify(JsonUtils.getInt(json, verifyKey));
        this.setSys(JsonUtils.getInt(json, sysKey));
        this.setProvinceName(JsonUtils.getString(json, provinceNameKey));
        this.setCityName(JsonUtils.getString(json, cityNameKey));
        this.setUpdated(JsonUtils.getString(json, updatedKey));
        this.setCreated(JsonUtils.getString(json, createdKey));
        this.setAvatar(JsonUtils.getString(json, avatarKey));
        // location, location_CountryCode and country_code fill three separate fields.
        this.setLocation(JsonUtils.getString(json, locationKey));
        this.setLocationCountryCode(JsonUtils.getString(json, locationCountryCodeKey));
        this.setCountryCode(JsonUtils.getString(json, countryCodeKey));
        this.setCanLang(JsonUtils.getString(json, canLangKey));
        this.setStudyLang(JsonUtils.getString(json, studyLangKey));
        this.setPurpose(JsonUtils.getString(json, purposeKey));
        this.setTongue(JsonUtils.getString(json, tongueKey));
        this.setVisitNum(JsonUtils.getInt(json, visitNumKey));
        this.setLastVisit(JsonUtils.getInt(json, lastVisitKey));
        this.setFans(JsonUtils.getInt(json, fansKey));
        this.setLastFans(JsonUtils.getInt(json, lastFansKey));
        this.setFollows(JsonUtils.getInt(json, followsKey));
        this.setUpNum(JsonUtils.getInt(json, upNumKey));
        this.setLastUp(JsonUtils.getInt(json, lastUpKey));
        this.setIsOpen(JsonUtils.getInt(json, isOpenKey));
        this.setDetail(JsonUtils.getString(json, detailKey));
        this.setUserId(JsonUtils.getInt(json, userIdKey));


    }


}
