/*
 * Holds one contact's profile as a Realm object keyed by user_id. Most values, including counts
 * and coordinates, are kept as text. Every public getter and setter goes through the realmGet$ and
 * realmSet$ pairs at the end of the class instead of the fields. As a result, the same calls read
 * plain fields on a detached instance and database columns on a managed one, where Realm's proxy
 * overrides those pairs. setData pulls a whole contact into an existing object and toJson exports
 * one as a JSON string; both read mostly through the getters, so the "0" defaults of fans, follows
 * and visit_num carry into their results.
 */
package com.prideren.Beans;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.com_prideren_Beans_ContactDBBeanRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each field below has a matching realmGet$/realmSet$ pair from the Realm proxy interface. A new
 * field needs that pair, plus a line in setData and a key in toJson if it should be copied and
 * exported.
 */
public class ContactDBBean extends RealmObject implements Serializable, com_prideren_Beans_ContactDBBeanRealmProxyInterface {

    /**
     * Both flags start false on a new instance; setData copies them, but toJson writes neither, so
     * they never appear in its string.
     */
    boolean isFriend;
    boolean isBlacklist;                //是否已加入黑名单
    /**
     * A plain int kept beside user_id; only user_id is the primary key, so Realm does not hold id
     * unique across contacts.
     */
    int id;
    String nickname;
    String avatar;                //头像
    String phone;                   //电话号码
    String country;
    String province;
    String city;
    String lang;                    //语言
    /**
     * Realm keeps at most one stored ContactDBBean per user_id value and rejects a change of this
     * value on a managed object, which is why setData writes it only when it differs.
     */
    @PrimaryKey
    int user_id;
    /**
     * Stored as text; getVisit_num, getFans and getFollows turn null or "" into "0" but never
     * check that the text is a number.
     */
    String visit_num;               //访问数
    String name;
    /**
     * Coordinates are kept as strings, and nothing in this class parses or validates them.
     */
    String latitude;
    String longitude;
    String upvoteTime;                  //点赞时间

    String email;                    //邮箱

    /**
     * Reached through getTagType/getTagNum rather than field-style names; setData copies both,
     * toJson writes neither.
     */
    int tag_type;                   //标签类型
    int tag_num;                    //标签数量

    String call_token;
    String fans;                     //粉丝
    String follows;                  //关注

    String address;
    String purpose;
    String can_lang;
    String study_lang;
    String job;
    String company;
    String business;
    String country_code;            //国家码
    /**
     * The int fields stay 0 until set, and toJson always writes phone_type, sex, status and tip,
     * so in its output 0 cannot be told apart from never set.
     */
    int phone_type;
    int sex;
    String detail;                  //简介
    String updated;
    String visiters;
    String created;
    String distance;//距离
    String is_open;
    int status;
    int tip;
    String msg_token;
    String fullname;


    /**
     * Realm needs a public no-argument constructor to build instances; it leaves every field at
     * its Java default (null, 0 or false).
     */
    public ContactDBBean() {
    }

    /**
     * Copies the other bean into this one field by field, id included. It writes through
     * realmSet$, and sets the primary key user_id only when it differs, so it also works on a
     * managed object of the same contact inside a write transaction.
     */
    public void setData(ContactDBBean bean) {
        realmSet$avatar(bean.getAvatar());
        realmSet$city(bean.getCity());
        realmSet$address(bean.getAddress());
        realmSet$tip(bean.getTip());
        realmSet$lang(bean.getLang());
        realmSet$msg_token(bean.getMsg_token());
        realmSet$province(bean.getProvince());
        realmSet$latitude(bean.getLatitude());
        realmSet$status(bean.getStatus());
        realmSet$business(bean.getBusiness());
        realmSet$call_token(bean.getCall_token());
        realmSet$country_code(bean.getCountry_code());
        realmSet$updated(bean.getUpdated());
        realmSet$job(bean.getJob());
        // id is copied unconditionally, so the target ends with the source's id even when only
        // user_id matched.
        realmSet$id(bean.getId());
        realmSet$phone(bean.getPhone());
        realmSet$phone_type(bean.getPhone_type());
        realmSet$fullname(bean.getFullname());
        realmSet$created(bean.getCreated());
        // Reads the source's longitude through realmGet$ rather than its getter; the value is the
        // same, since getLongitude only forwards to realmGet$longitude.
        realmSet$longitude(bean.realmGet$longitude());

        realmSet$company(bean.getCompany());
        realmSet$country(bean.getCountry());
        realmSet$isFriend(bean.isFriend());
        realmSet$isBlacklist(bean.isBlacklist());
        // Example: copying a bean with user_id 42 onto a managed object already keyed 42 skips the
        // write, while copying it onto a new detached instance, whose user_id is 0, sets 42.
        if (realmGet$user_id() != bean.getUser_id()) {
            realmSet$user_id(bean.getUser_id());
        }
        realmSet$sex(bean.getSex());
        // Tag values come through getTagNum and getTagType, which read tag_num and tag_type.
        realmSet$tag_num(bean.getTagNum());
        realmSet$tag_type(bean.getTagType());
        realmSet$nickname(bean.getNickname());
        realmSet$name(bean.getName());
        realmSet$email(bean.getEmail());
        realmSet$detail(bean.getDetail());

        // These three come through the source's defaulting getters, so a null or empty count
        // arrives as "0": a source whose fans is null leaves this object's fans as "0", not null.
        realmSet$visit_num(bean.getVisit_num());
        realmSet$fans(bean.getFans());
        realmSet$follows(bean.getFollows());
        realmSet$can_lang(bean.getCan_lang());
        realmSet$study_lang(bean.getStudy_lang());
        realmSet$purpose(bean.getPurpose());
        realmSet$is_open(bean.getIs_open());
        realmSet$visiters(bean.getVisiters());
        realmSet$distance(bean.getDistance());
        realmSet$upvoteTime(bean.getUpvoteTime());

    }

    //返回id
    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    //返回address
    public String getAddress() {
        return realmGet$address();
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    //返回avatar
    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    //返回business
    public String getBusiness() {
        return realmGet$business();
    }

    public void setBusiness(String business) {
        realmSet$business(business);
    }

    //返回call_token
    public String getCall_token() {
        return realmGet$call_token();
    }

    public void setCall_token(String call_token) {
        realmSet$call_token(call_token);
    }

    //返回can_lang
    public String getCan_lang() {
        return realmGet$can_lang();
    }

    public void setCan_lang(String can_lang) {
        realmSet$can_lang(can_lang);
    }

    //返回city
    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    //返回company
    public String getCompany() {
        return realmGet$company();
    }

    public void setCompany(String company) {
        realmSet$company(company);
    }

    //返回country
    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    //返回country_code
    public String getCountry_code() {
        return realmGet$country_code();
    }

    public void setCountry_code(String country_code) {
        realmSet$country_code(country_code);
    }

    //返回created
    public String getCreated() {
        return realmGet$created();
    }

    public void setCreated(String created) {
        realmSet$created(created);
    }

    //返回detail
    public String getDetail() {
        return realmGet$detail();
    }

    public void setDetail(String detail) {
        realmSet$detail(detail);
    }

    //返回distance
    public String getDistance() {
        return realmGet$distance();
    }

    public void setDistance(String distance) {
        realmSet$distance(distance);
    }

    //返回email
    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    //返回fans
    public String getFans() {
        // TextUtils.isEmpty is true for null and for "", so both read as "0"; any other text, such
        // as "12" or even "abc", is returned unchanged. setFans stores the raw value, so the
        // stored column itself can still be null or "".
        return TextUtils.isEmpty(realmGet$fans()) ? "0" : realmGet$fans();
    }

    public void setFans(String fans) {
        realmSet$fans(fans);
    }

    //返回follows
    public String getFollows() {
        // Same rule as getFans: null or "" reads as "0", anything else as stored.
        return TextUtils.isEmpty(realmGet$follows()) ? "0" : realmGet$follows();
    }

    public void setFollows(String follows) {
        realmSet$follows(follows);
    }

    //返回fullname
    public String getFullname() {
        return realmGet$fullname();
    }

    public void setFullname(String fullname) {
        realmSet$fullname(fullname);
    }

    //返回is_open
    public String getIs_open() {
        return realmGet$is_open();
    }

    public void setIs_open(String is_open) {
        realmSet$is_open(is_open);
    }

    //返回job
    public String getJob() {
        return realmGet$job();
    }

    public void setJob(String job) {
        realmSet$job(job);
    }

    //返回lang
    public String getLang() {
        return realmGet$lang();
    }

    public void setLang(String lang) {
        realmSet$lang(lang);
    }
    //返回latitude

    public String getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    //返回longitude
    public String getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    //返回msg_token
    public String getMsg_token() {
        return realmGet$msg_token();
    }

    public void setMsg_token(String msg_token) {
        realmSet$msg_token(msg_token);
    }

    //返回name
    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    //返回nickname
    public String getNickname() {
        return realmGet$nickname();
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    //返回phone
    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    //返回phone_type
    public int getPhone_type() {
        return realmGet$phone_type();
    }

    public void setPhone_type(int phone_type) {
        realmSet$phone_type(phone_type);
    }

    //返回province
    public String getProvince() {
        return realmGet$province();
    }

    public void setProvince(String province) {
        realmSet$province(province);
    }

    //返回purpose
    public String getPurpose() {
        return realmGet$purpose();
    }

    public void setPurpose(String purpose) {
        realmSet$purpose(purpose);
    }

    //返回sex
    public int getSex() {
        return realmGet$sex();
    }

    public void setSex(int sex) {
        realmSet$sex(sex);
    }

    //返回status
    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    //返回study_lang
    public String getStudy_lang() {
        return realmGet$study_lang();
    }

    public void setStudy_lang(String study_lang) {
        realmSet$study_lang(study_lang);
    }


    //返回tip
    public int getTip() {
        return realmGet$tip();
    }

    public void setTip(int tip) {
        realmSet$tip(tip);
    }

    //返回updated
    public String getUpdated() {
        return realmGet$updated();
    }

    public void setUpdated(String updated) {
        realmSet$updated(updated);
    }

    //返回visiters
    public String getVisiters() {
        return realmGet$visiters();
    }

    public void setVisiters(String visiters) {
        realmSet$visiters(visiters);
    }

    //返回user_id
    public int getUser_id() {
        return realmGet$user_id();
    }

    public void setUser_id(int user_id) {
        realmSet$user_id(user_id);
    }

    //返回isfriend
    public boolean isFriend() {
        return realmGet$isFriend();
    }

    public void setFriend(boolean friend) {
        realmSet$isFriend(friend);
    }

    //返回isBlacklist
    public boolean isBlacklist() {
        return realmGet$isBlacklist();
    }

    public void setBlacklist(boolean blacklist) {
        realmSet$isBlacklist(blacklist);
    }

    //返回tag_num
    public int getTagNum() {
        // Named getTagNum/setTagNum rather than after the tag_num field; getTagType/setTagType
        // likewise stand for tag_type.
        return realmGet$tag_num();
    }

    public void setTagNum(int tag_num) {
        realmSet$tag_num(tag_num);
    }

    //返回tag_type
    public int getTagType() {
        return realmGet$tag_type();
    }

    public void setTagType(int tag_type) {
        realmSet$tag_type(tag_type);
    }


    //返回upvoteTime
    public String getUpvoteTime() {
        return realmGet$upvoteTime();
    }

    public void setUpvoteTime(String upvoteTime) {
        realmSet$upvoteTime(upvoteTime);
    }

    //返回visit_num
    public String getVisit_num() {
        // Same empty-to-"0" rule as getFans; readers through this getter never see null, even when
        // setVisit_num stored null.
        return TextUtils.isEmpty(realmGet$visit_num()) ? "0" : realmGet$visit_num();
    }

    public void setVisit_num(String visit_num) {
        realmSet$visit_num(visit_num);
    }

    /**
     * Builds a new JSONObject from the getters on every call and returns its text form; the
     * declared JSONException comes from JSONObject.put.
     */
    public String toJson() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        // With Android's org.json, putting a null value removes the key, so any String field that
        // is null is left out of the output instead of being written as null.
        jsonObject.put("avatar", getAvatar());
        jsonObject.put("city", getCity());
        jsonObject.put("address", getAddress());
        // Int fields are always present in the output, defaulting to 0.
        jsonObject.put("tip", getTip());
        jsonObject.put("lang", getLang());
        jsonObject.put("msg_token", getMsg_token());
        jsonObject.put("province", getProvince());
        jsonObject.put("latitude", getLatitude());
        jsonObject.put("business", getBusiness());
        jsonObject.put("status", getStatus());
        jsonObject.put("business", getBusiness());
        jsonObject.put("call_token", getCall_token());
        jsonObject.put("country_code", getCountry_code());

        jsonObject.put("updated", getUpdated());

        jsonObject.put("job", getJob());
        // Both id and user_id are written, each under its own field name.
        jsonObject.put("id", getId());

        jsonObject.put("phone_type", getPhone_type());
        jsonObject.put("phone", getPhone());

        jsonObject.put("fullname", getFullname());
        jsonObject.put("created", getCreated());

        jsonObject.put("sex", getSex());
        jsonObject.put("longitude", getLongitude());

        jsonObject.put("company", getCompany());
        jsonObject.put("country", getCountry());

        jsonObject.put("nickname", getNickname());
        jsonObject.put("name", getName());
        jsonObject.put("user_id", getUser_id());

        jsonObject.put("email", getEmail());
        jsonObject.put("detail", getDetail());

        // These three come through the defaulting getters, so they always appear, at least as "0".
        jsonObject.put("visit_num", getVisit_num());
        jsonObject.put("fans", getFans());
        jsonObject.put("follows", getFollows());
        jsonObject.put("can_lang", getCan_lang());
        jsonObject.put("study_lang", getStudy_lang());
        jsonObject.put("purpose", getPurpose());
        jsonObject.put("is_open", getIs_open());
        jsonObject.put("visiters", getVisiters());
        jsonObject.put("distance", getDistance());
        jsonObject.put("upvoteTime", getUpvoteTime());

        // The string has no isFriend, isBlacklist, tag_type or tag_num key, so anything reading it
        // never sees those values.
        return jsonObject.toString();
    }

    /**
     * The realmGet$ methods below return the plain fields. On a managed object, Realm's proxy
     * subclass overrides them to read the database, so current stored values come only through
     * these or the public getters, never from the fields.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$business() {
        return business;
    }

    @Override
    public String realmGet$call_token() {
        return call_token;
    }

    @Override
    public String realmGet$can_lang() {
        return can_lang;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$company() {
        return company;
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
    public String realmGet$created() {
        return created;
    }

    @Override
    public String realmGet$detail() {
        return detail;
    }

    @Override
    public String realmGet$distance() {
        return distance;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    /**
     * Raw read with no "0" default; it can return null or "", unlike getFans.
     */
    @Override
    public String realmGet$fans() {
        return fans;
    }

    @Override
    public String realmGet$follows() {
        return follows;
    }

    @Override
    public String realmGet$fullname() {
        return fullname;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isBlacklist() {
        return isBlacklist;
    }

    @Override
    public boolean realmGet$isFriend() {
        return isFriend;
    }

    @Override
    public String realmGet$is_open() {
        return is_open;
    }

    @Override
    public String realmGet$job() {
        return job;
    }

    @Override
    public String realmGet$lang() {
        return lang;
    }

    @Override
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public String realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$msg_token() {
        return msg_token;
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
    public int realmGet$phone_type() {
        return phone_type;
    }

    @Override
    public String realmGet$province() {
        return province;
    }

    @Override
    public String realmGet$purpose() {
        return purpose;
    }

    @Override
    public int realmGet$sex() {
        return sex;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$study_lang() {
        return study_lang;
    }

    @Override
    public int realmGet$tag_num() {
        return tag_num;
    }

    @Override
    public int realmGet$tag_type() {
        return tag_type;
    }

    @Override
    public int realmGet$tip() {
        return tip;
    }

    @Override
    public String realmGet$updated() {
        return updated;
    }

    @Override
    public String realmGet$upvoteTime() {
        return upvoteTime;
    }

    /**
     * setData compares this value with the source's before it writes the primary key.
     */
    @Override
    public int realmGet$user_id() {
        return user_id;
    }

    @Override
    public String realmGet$visit_num() {
        return visit_num;
    }

    @Override
    public String realmGet$visiters() {
        return visiters;
    }

    /**
     * The realmSet$ methods assign the plain fields. On a managed object, Realm's proxy writes the
     * database instead, and such writes must happen inside a write transaction.
     */
    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$business(String business) {
        this.business = business;
    }

    @Override
    public void realmSet$call_token(String call_token) {
        this.call_token = call_token;
    }

    @Override
    public void realmSet$can_lang(String can_lang) {
        this.can_lang = can_lang;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$company(String company) {
        this.company = company;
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
    public void realmSet$created(String created) {
        this.created = created;
    }

    @Override
    public void realmSet$detail(String detail) {
        this.detail = detail;
    }

    @Override
    public void realmSet$distance(String distance) {
        this.distance = distance;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$fans(String fans) {
        this.fans = fans;
    }

    @Override
    public void realmSet$follows(String follows) {
        this.follows = follows;
    }

    @Override
    public void realmSet$fullname(String fullname) {
        this.fullname = fullname;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$isBlacklist(boolean isBlacklist) {
        this.isBlacklist = isBlacklist;
    }

    @Override
    public void realmSet$isFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    @Override
    public void realmSet$is_open(String is_open) {
        this.is_open = is_open;
    }

    @Override
    public void realmSet$job(String job) {
        this.job = job;
    }

    @Override
    public void realmSet$lang(String lang) {
        this.lang = lang;
    }

    @Override
    public void realmSet$latitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$msg_token(String msg_token) {
        this.msg_token = msg_token;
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
    public void realmSet$phone_type(int phone_type) {
        this.phone_type = phone_type;
    }

    @Override
    public void realmSet$province(String province) {
        this.province = province;
    }

    @Override
    public void realmSet$purpose(String purpose) {
        this.purpose = purpose;
    }

    @Override
    public void realmSet$sex(int sex) {
        this.sex = sex;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$study_lang(String study_lang) {
        this.study_lang = study_lang;
    }

    @Override
    public void realmSet$tag_num(int tag_num) {
        this.tag_num = tag_num;
    }

    @Override
    public void realmSet$tag_type(int tag_type) {
        this.tag_type = tag_type;
    }

    @Override
    public void realmSet$tip(int tip) {
        this.tip = tip;
    }

    @Override
    public void realmSet$updated(String updated) {
        this.updated = updated;
    }

    @Override
    public void realmSet$upvoteTime(String upvoteTime) {
        this.upvoteTime = upvoteTime;
    }

    /**
     * Every primary-key write in this class ends here, coming from setUser_id or from setData's
     * guarded branch.
     */
    @Override
    public void realmSet$user_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public void realmSet$visit_num(String visit_num) {
        this.visit_num = visit_num;
    }

    @Override
    public void realmSet$visiters(String visiters) {
        this.visiters = visiters;
    }

}
