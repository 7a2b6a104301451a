/*
 * Builds OkHttp requests, and the URLs behind them, for the app's server: sign-in and account
 * data, messages and calls, social notes, bookmarks and home apps, ads, key-value storage, file
 * uploads and location look-ups. Each builder reads the signed-in phone number and token from the
 * AccountManager singleton when it is called. It puts them and its arguments into a multipart
 * form, a URL-encoded form or a GET query string, and returns the Request without executing it.
 * Most addresses come from AppConfig.getBaseUrl() through baseUrl() and the path helpers
 * getAppUrl, getAuthUrl, getPriderenUrl and getNoteUrl, which are re-read on each call. The one
 * piece of shared state is the device identifier cached in imei, which getImei fills lazily and
 * newCommonParams sends with every URL-encoded request built on it.
 */
package com.ixberia.browser.api;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.user.AccountManager;
import com.ixberia.base.AppConfig;
import com.ixberia.browser.EotuApplication;
import com.ixberia.libcore.utils.LocaleUtils;
import com.ixberia.logger.util.SysUtils;
import com.zenvalix.TApplication;
import com.zenvalix.base.BaseModel;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.prefs.PreferenceManager;

import java.io.File;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiRequests extends BaseModel {
    /**
     * Cached device identifier. The empty string means not resolved yet, so getImei tries again on
     * any call that finds it empty; only getImei writes it, and it does so while holding the class
     * lock.
     */
    private static String imei = "";

    /**
     * Logout endpoint. buildLogoutRequest posts here, and the method is public so callers can also
     * use the address directly.
     */
    public static String getLogoutUrl() {
        return baseUrl() + "/auth/logout";
    }

    /**
     * 记录收据
     */
    public static Request buildAuthReceiptRequest() {
        // The body carries only the signed-in phone number and nothing from the caller; the
        // request is a POST to auth/receipt.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", AccountManager.getInstance().getPhone());
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(baseUrl() + "/auth/receipt");
        builder1.post(body);
        return builder1.build();
    }

    /**
     * Posts the signed-in phone and token with phone_type fixed to "2". Both values are read from
     * AccountManager when this is called, so building it before sign-in sends whatever the account
     * holds at that moment.
     */
    public static Request buildSavePhoneTokenRequest() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone_type", "2");
        builder.addFormDataPart("phone", AccountManager.getInstance().getPhone());
        builder.addFormDataPart("token", AccountManager.getInstance().getToken());
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getSavePhoneTokenUrl());
        builder1.post(body);
        return builder1.build();
    }


    /**
     * Used by buildSavePhoneTokenRequest. Like every URL helper here it rebuilds its string from
     * baseUrl() on each call, so a changed base address applies to the next request built.
     */
    public static String getSavePhoneTokenUrl() {
        return baseUrl() + "/auth/savePhoneToken";
    }

    /**
     * Shared target of all three branches in buildGetMessagesRequest.
     */
    public static String getMessageByTimeUrl() {
        return baseUrl() + "/prideren/getMessageByTime";
    }

    public static String getSearchPhonebookUrl() {
        return baseUrl() + "/prideren/searchPhonebook";
    }

    /**
     * Target of buildSendMessageRequest.
     */
    public static String getWritingMessageUrl() {
        return baseUrl() + "/prideren/writingMessage";
    }

    /**
     * 同步服务器消息
     */
    public static Request buildSyncMessageRequest() {
        // The prideren sync call names the signed-in phone "uphone" rather than "uid", and no
        // token is added to this body.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("uphone", AccountManager.getInstance().getPhone());
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(baseUrl() + "/prideren/syncMessage");
        builder1.post(body);
        return builder1.build();
    }

    /**
     * The ad endpoints are private and are reached only through buildAdsRequest and
     * buildAdsStatRequest, which both start from newCommonParams.
     */
    private static String getAdsIndexUrl() {
        return baseUrl() + "/ads/index";
    }

    private static String getAdsStatUrl() {
        return baseUrl() + "/ads/stat";
    }

    /**
     * Bookmark and home-app paths are built on getAppUrl(), which is baseUrl() plus "/app". For a
     * base B this gives B/app/addBookmask.
     */
    private static String getAddBookmaskUrl() {
        return getAppUrl() + "/addBookmask";
    }

    /**
     * Source of the server origin for nearly every URL in this class. It is read from AppConfig on
     * every call and never cached, so switching the configured server affects all later builds.
     */
    private static String baseUrl() {
        return AppConfig.getBaseUrl();
    }

    /**
     * The cell-location look-up service, at the configured server address.
     */
    public static String getCellLocationUrl() {
        // The trailing slash lets buildCellLocationRequest append its query directly, which gives
        // B/cell/?mcc=… with no extra separator.
        return baseUrl() + "/cell/";
    }

    /**
     * Writes out the "/app" prefix itself instead of calling getAppUrl(), but it resolves to the
     * same prefix, B/app/addCollapse.
     */
    private static String getAddCollapseUrl() {
        return baseUrl() + "/app/addCollapse";
    }

    private static String getAddFeedbackUrl() {
        return getAppUrl() + "/addFeedback";
    }

    private static String getHomeAppUrl() {
        return getAppUrl() + "/getHomeApp";
    }

    private static String getSaveBookmaskUrl() {
        return getAppUrl() + "/saveBookmask";
    }

    private static String getSaveHomeAppUrl() {
        return getAppUrl() + "/saveHomeApp";
    }

    private static String getBookmaskUrl() {
        return getAppUrl() + "/getBookmask";
    }

    private static String getCheckVersionUrl() {
        return baseUrl() + "/media/checkVersion";
    }


    /**
     * 提交反馈
     */
    public static Request buildFeedbackRequest(String phone, String content) {
        // The URL-encoded body starts from newCommonParams, so imei, uid and token are sent ahead
        // of the caller's phone and content fields.
        Request.Builder builder = new Request.Builder();
        builder.url(getAddFeedbackUrl());
        FormBody.Builder params = newCommonParams();
        params.add("phone", phone);
        params.add("content", content);
        builder.post(params.build());
        return builder.build();
    }

    public static String getDelMsgUrl() {
        return baseUrl() + "/auth/delMsg";
    }

    /**
     * Starts a URL-encoded form with the identity fields shared by the ads, feedback, bookmark and
     * home-app calls; callers add their own fields and then build it. Here uid is the account id
     * from getId(), while the multipart builders send the phone number under uid. getImei() runs
     * first, so the first call may resolve and cache the device identifier.
     */
    public static FormBody.Builder newCommonParams() {
        FormBody.Builder params = new FormBody.Builder();
        params.add("imei", getImei());
        params.add("uid", AccountManager.getInstance().getId());
        params.add("token", AccountManager.getInstance().getToken());
        return params;
    }

    /**
     * 获取会员信息
     */
    public static Request buildGetUpMembersRequest(String id, int limit, int page) {
        // uid is filled from the phone number, not from getId() as in newCommonParams; the same
        // holds for the other note and prideren builders.
        String uid = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", token);
        // limit and page are sent as decimal text, so limit 20 and page 1 become the parts "20"
        // and "1".
        builder.addFormDataPart("limit", "" + limit);
        builder.addFormDataPart("page", "" + page);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getNoteUrl("getUpMembers"));
        builder1.post(body);
        return builder1.build();
    }

    public static String getImageViewUrl() {
        // Points to one fixed image on the file server given by AppConfig.getFileServerUrl(), not
        // to baseUrl().
        return AppConfig.getFileServerUrl() + "/file/image/view/566bd401c597242246937979";
    }

    public static String getUpdateAvatarUrl() {
        return baseUrl() + "/auth/updateAvatar";
    }


    /**
     * 书签首页保存
     */
    public static Request buildAddBookmaskRequest(String apps) {
        // Only the apps string is added after the common identity fields; it is sent exactly as
        // the caller passes it.
        Request.Builder builder = new Request.Builder();
        builder.url(getAddBookmaskUrl());
        FormBody.Builder params = newCommonParams();
        params.add("apps", apps);
        builder.post(params.build());
        return builder.build();
    }

    public static Request buildCallBillRequest() {
        // A GET request with the phone in the query string: for phone P it gives
        // B/prideren/getCallBill?uphone=P. The value is appended as given, so it must already be
        // valid inside a URL.
        String phone = AccountManager.getInstance().getPhone();
        String url = getPriderenUrl("getCallBill") + "?uphone=" + phone;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        return builder.build();
    }


    public static Request buildCloseCallRequest(String id) {
        String uid = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", token);
        // status is always "3" here. buildCallDurationCloseRequest posts to the same close action
        // with channel and duration and no status.
        builder.addFormDataPart("status", "3");
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getPriderenUrl("close"));
        builder1.post(body);
        return builder1.build();
    }

    public static String getSearchPhoneUrl() {
        return baseUrl() + "/prideren/searchPhone";
    }

    /**
     * Prefix for the bookmark, feedback and home-app paths, which are B/app/<action>.
     */
    public static String getAppUrl() {
        return baseUrl() + "/app";
    }


    public static String getPasswordUrl() {
        return baseUrl() + "/auth/password";
    }


    /**
     * 广告请求
     */
    public static Request buildAdsRequest(String posId) {
        // pos_id picks the ad position. It goes after the common identity fields in a URL-encoded
        // POST to ads/index.
        Request.Builder builder = new Request.Builder();
        builder.url(getAdsIndexUrl());
        FormBody.Builder params = newCommonParams();
        params.add("pos_id", posId);
        builder.post(params.build());
        return builder.build();
    }


    /**
     * Returns the cached identifier when it is not empty. Otherwise, on API 23 and above, it takes
     * the value from generateDeviceId(). Below that it reads the telephony device id, and a null
     * result or a SecurityException leaves "". Because empty counts as unresolved, a failed read
     * is retried on the next call, while any non-empty result is kept for the life of the process.
     * synchronized stops two threads from resolving and writing imei at the same time.
     */
    public static synchronized String getImei() {
        if (!StringUtils.isEmpty(imei)) {
            return imei;
        }
        // On API 23 and above the telephony path is never used; the identifier is derived from
        // build properties instead.
        if (Build.VERSION.SDK_INT >= 23) {
            imei = generateDeviceId();
        } else {

            try {
                // The cast assumes the application returns a TelephonyManager for
                // TELEPHONY_SERVICE, and getDeviceId() may return null, which is handled just
                // below.
                TelephonyManager tm = (TelephonyManager) EotuApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
                if (imei == null)
                    imei = "";
            } catch (SecurityException e) {
                // The trace is printed and imei is set to "", so a missing permission never
                // reaches the request builders as an exception.
                e.printStackTrace();
                imei = "";
            }

        }
        return imei;

    }


    public static String getLoginUrl() {
        return baseUrl() + "/auth/login";
    }

    /***
     * 退出登录
     */
    public static Request buildLogoutRequest() {
        // Logout sends the phone and token read from the account when this is built; the caller
        // passes nothing.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", AccountManager.getInstance().getPhone());
        builder.addFormDataPart("token", AccountManager.getInstance().getToken());
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getLogoutUrl());
        builder1.post(body);
        return builder1.build();
    }


    public static Request buildMessageBillRequest() {
        String phone = AccountManager.getInstance().getPhone();
        // Same shape as buildCallBillRequest: a GET with uphone in the query, aimed at the
        // getMessageBill action.
        String url = getPriderenUrl("getMessageBill") + "?uphone=" + phone;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        return builder.build();
    }


    public static String getRegUrl() {
        return baseUrl() + "/auth/reg";
    }

    public static String getSmsCodeUrl() {
        return baseUrl() + "/auth/smscode";
    }


    /**
     * Storage endpoint used both by the GET reads in buildStorageGetRequest and by the multipart
     * saves in buildStorageSaveRequest.
     */
    public static String getStorageUrl() {
        return baseUrl() + "/prideren/storage";
    }


    /**
     * 浏览数据统计
     *
     * @param id 会员id
     */
    public static Request buildVisitDataRequest(String id) {
        // The id argument is sent as id, while the caller's own phone goes as uid along with the
        // token.
        String uid = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", token);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getNoteUrl("visitData"));
        builder1.post(body);
        return builder1.build();
    }


    /**
     * 根据设备硬件信息和序列号生成设备ID
     */
    public static String generateDeviceId() {
        // Builds a fingerprint that starts with "35" and gains one digit for each non-empty Build
        // field: the last digit of that field's length. For example, a MODEL of "ABCDEFGHIJK" has
        // length 11 and appends '1'. An empty or null field adds nothing, so with thirteen fields
        // checked the string is 2 to 15 characters long.
        StringBuffer sb = new StringBuffer("35");//随意定
        if (!TextUtils.isEmpty(Build.BOARD))
            sb.append(Build.BOARD.length() % 10);//主板
        if (!TextUtils.isEmpty(Build.BRAND))
            sb.append(Build.BRAND.length() % 10);//android系统定制商
        if (!TextUtils.isEmpty(Build.CPU_ABI))
            sb.append(Build.CPU_ABI.length() % 10);//android处理器
        if (!TextUtils.isEmpty(Build.DEVICE))
            sb.append(Build.DEVICE.length() % 10);//设备参数
        if (!TextUtils.isEmpty(Build.DISPLAY))
            sb.append(Build.DISPLAY.length() % 10);//显示名称
        if (!TextUtils.isEmpty(Build.HOST))
            sb.append(Build.HOST.length() % 10);//编译主机
        if (!TextUtils.isEmpty(Build.ID))
            sb.append(Build.ID.length() % 10);//版本ID
        if (!TextUtils.isEmpty(Build.MANUFACTURER))
            sb.append(Build.MANUFACTURER.length() % 10);//手机制造商
        if (!TextUtils.isEmpty(Build.MODEL))
            sb.append(Build.MODEL.length() % 10);//型号
        if (!TextUtils.isEmpty(Build.PRODUCT))
            sb.append(Build.PRODUCT.length() % 10);//产品参数
        if (!TextUtils.isEmpty(Build.TAGS))
            sb.append(Build.TAGS.length() % 10);//标签
        if (!TextUtils.isEmpty(Build.TYPE))
            sb.append(Build.TYPE.length() % 10);//类型
        if (!TextUtils.isEmpty(Build.USER))
            sb.append(Build.USER.length() % 10);//用户
        // The serial comes from Build.getSerial() on API 26 and later, which throws
        // SecurityException without the phone-state permission, and from Build.SERIAL before that.
        // Any exception in the try, including a null serial reaching hashCode(), goes to the
        // catch. The catch hashes the literal "serial" instead, so an id is still returned, but it
        // no longer varies by serial.
        String androidId = null;
        try {
            androidId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            // UUID takes two longs. The fingerprint's int hashCode becomes the high 64 bits and
            // the serial's hashCode the low 64, each sign-extended, so the top half of each is all
            // zeros or all ones. The same build values and serial always give the same string,
            // which keeps getImei's result stable from one launch to the next.
            return new UUID(sb.toString().hashCode(), androidId.hashCode()).toString();
        } catch (Exception e) {
            // 读取序列号失败时使用固定值
            return new UUID(sb.toString().hashCode(), "serial".hashCode()).toString();
        }
    }

    public static String getEditDataUrl() {
        return baseUrl() + "/auth/editData";
    }

    public static Request buildUserCostRequest() {
        String phone = AccountManager.getInstance().getPhone();
        String url = getPriderenUrl("getUserCost") + "?uphone=" + phone;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        return builder.build();
    }


    public static Request buildBookmaskListRequest() {
        Request.Builder builder = new Request.Builder();
        builder.url(getBookmaskUrl());
        builder.post(newCommonParams().build());
        return builder.build();
    }


    /**
     * Returns true when the running package name ends in ".debug" or ".dev", for example
     * "a.b.debug", and false for any other name. It reads TApplication, whereas the other builders
     * use EotuApplication.
     */
    public static boolean isDebugBuild() {
        if (TApplication.getInstance().getPackageName().endsWith(".debug")) {
            return true;
        } else if (TApplication.getInstance().getPackageName().endsWith(".dev")) {

            return true;
        }

        return false;
    }


    /**
     * Joins an action onto the prideren path, so "close" gives B/prideren/close. The action is
     * neither encoded nor checked.
     */
    public static String getPriderenUrl(String action) {
        return baseUrl() + "/prideren/" + action;
    }


    /**
     * 获取短信验证码
     */
    public static Request buildSmsCodeRequest(String phone, int type, String country_code) {
        // type is sent as decimal text; what each value means is left to the callers.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", phone);
        builder.addFormDataPart("type", "" + type);
        builder.addFormDataPart("country_code", country_code);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getSmsCodeUrl());
        builder1.post(body);
        return builder1.build();
    }


    /**
     * 重置密码
     *
     * @param code     短信验证码
     */
    public static Request buildResetPasswordRequest(String phone, String password, String code) {
        // The new password is sent twice, as password and as password_confirm, so this request
        // always carries matching values; any confirmation check has to happen before it is built.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", phone);
        builder.addFormDataPart("password", password);
        builder.addFormDataPart("password_confirm", password);
        builder.addFormDataPart("code", code);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getPasswordUrl());
        builder1.post(body);
        return builder1.build();
    }


    /**
     * 设置新的支付密码
     */
    public static Request buildSetPayPasswordRequest(String userpassword, String password, String comparepassword) {
        // The new password and its confirmation go as password and password1, with userpassword
        // and the signed-in phone. It shares auth/paypassword with buildChangePayPasswordRequest,
        // which only adds oldpassword.
        String uid = AccountManager.getInstance().getPhone();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", uid);
        builder.addFormDataPart("password", password);
        builder.addFormDataPart("password1", comparepassword);
        builder.addFormDataPart("userpassword", userpassword);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getAuthUrl("paypassword"));
        builder1.post(body);
        return builder1.build();
    }


    /**
     * 添加朋友
     */
    public static Request buildAddFriendRequest(String id) {
        // The target member goes as id, and the caller's phone and token go as uid and token; the
        // action string is passed to getNoteUrl exactly as written.
        String uid = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", token);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getNoteUrl("addFirend"));
        builder1.post(body);
        return builder1.build();
    }


    /**
     * 获取微软key
     */
    public static Request buildMicrosoftKeyRequest() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Only the signed-in phone is sent, as uphone, in a POST to prideren/getMicsoftKey.
        builder.addFormDataPart("uphone", AccountManager.getInstance().getPhone());
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(baseUrl() + "/prideren/getMicsoftKey");
        builder1.post(body);
        return builder1.build();
    }

    /**
     * 删除好友
     *
     * @param id 会员id
     */
    public static Request buildDelFriendRequest(String id) {
        String uid = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", token);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getNoteUrl("delFirend"));
        builder1.post(body);
        return builder1.build();
    }

    /**
     * 删除消息记录
     */
    public static Request buildDeleteMessageRequest(String id) {
        // The field order differs from the other builders, but the body holds the same three
        // parts: uid (phone), id and token.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("uid", AccountManager.getInstance().getPhone());
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("token", AccountManager.getInstance().getToken());
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getDelMsgUrl());
        builder1.post(body);
        return builder1.build();
    }

    /**
     * 广告统计
     */
    public static Request buildAdsStatRequest(String data) {
        // data is sent unchanged as a single form field after the common identity fields.
        Request.Builder builder = new Request.Builder();
        builder.url(getAdsStatUrl());
        FormBody.Builder params = newCommonParams();
        params.add("data", data);
        builder.post(params.build());
        return builder.build();
    }


    /**
     * 获取首页应用
     */
    public static Request buildHomeAppRequest(String lang) {
        // version comes from the application. time is Unix seconds: a currentTimeMillis of
        // 1700000000123 divided by 1000L gives 1700000000, with the remainder dropped. is_del is
        // always "1".
        String version = EotuApplication.getInstance().getVersionName();
        Request.Builder builder = new Request.Builder();
        builder.url(getHomeAppUrl());
        FormBody.Builder params = newCommonParams();
        params.add("lang", lang);
        params.add("time", "" + System.currentTimeMillis() / 1000L);
        params.add("version", version);
        params.add("is_del", "1");
        builder.post(params.build());
        return builder.build();
    }

    /**
     * No method is set, and OkHttp's Request.Builder defaults to GET, so this is a read. key,
     * phone and token go into the query string as given: key K gives
     * B/prideren/storage?key=K&uphone=P&token=T.
     */
    public static Request buildStorageGetRequest(String key) {
        String uphone = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        String url = getStorageUrl() + "?key=" + key + "&uphone=" + uphone + "&token=" + token;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        return builder.build();
    }

    /***
     * 首页保存
     */
    public static Request buildSaveHomeAppRequest(String apps) {
        // Same body shape as buildAddBookmaskRequest, common fields plus apps, but posted to the
        // saveHomeApp path.
        Request.Builder builder = new Request.Builder();
        builder.url(getSaveHomeAppUrl());
        FormBody.Builder params = newCommonParams();
        params.add("apps", apps);
        builder.post(params.build());
        return builder.build();
    }

    /**
     * 检查版本
     */
    public static Request buildCheckVersionRequest(String version) {
        // A GET with phone_type fixed to "android". Version "2.1" gives
        // …/media/checkVersion?version=2.1&phone_type=android&uphone=P, with each value appended
        // unencoded.
        String url = getCheckVersionUrl() + "?version=" + version + "&phone_type=android&uphone=" + AccountManager.getInstance().getPhone();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        return builder.build();
    }

    public static Request buildReadMessageRequest(String id) {
        // Marks one message by id for the signed-in phone, sent as uphone. No token is added here.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        String uphone = AccountManager.getInstance().getPhone();
        builder.addFormDataPart("uphone", uphone);
        builder.addFormDataPart("id", id);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(baseUrl() + "/prideren/readMessage");
        builder1.post(body);
        return builder1.build();
    }

    /**
     * Same fields as buildAddBookmaskRequest and buildSaveHomeAppRequest; only the target path,
     * app/saveBookmask, differs.
     */
    public static Request buildSaveBookmaskRequest(String apps) {
        Request.Builder builder = new Request.Builder();
        builder.url(getSaveBookmaskUrl());
        FormBody.Builder params = newCommonParams();
        params.add("apps", apps);
        builder.post(params.build());
        return builder.build();
    }

    /**
     * 支持点赞
     */
    public static Request buildUpRequest(String pid) {
        // pid is sent under the part name id, next to the caller's phone as uid and the token.
        String uid = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("id", pid);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", token);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getNoteUrl("up"));
        builder1.post(body);
        return builder1.build();
    }


    /**
     * Joins an action onto the auth path, so "paypassword" gives B/auth/paypassword.
     */
    public static String getAuthUrl(String action) {
        return baseUrl() + "/auth/" + action;
    }

    /**
     * 获取推荐应用
     */
    public static Request buildRecommendAppRequest(String lang) {

        // A GET with lang in the query string. Unlike buildHomeAppRequest it sends no identity or
        // device fields.
        String url = baseUrl() + "/app/getRecommendApp?lang=" + lang;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        return builder.build();
    }

    public static Request buildRemoveLogoRequest(String logos) {

        // The logos string is sent as one part, unchanged, with the signed-in phone.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", AccountManager.getInstance().getPhone());
        builder.addFormDataPart("logos", logos);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(baseUrl() + "/auth/rmLogo");
        builder1.post(body);
        return builder1.build();
    }

    /**
     * limit and page arrive as strings and are sent as they are, unlike the paging builders that
     * take ints and convert them.
     */
    public static Request buildSearchPhonebookRequest(String phone,
                                                String limit,
                                                String page) {
        final String uid = AccountManager.getInstance().getPhone();
        final String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", phone);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("limit", limit);
        builder.addFormDataPart("page", page);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getSearchPhonebookUrl());
        builder1.post(body);
        return builder1.build();
    }

    /**
     * 获取IP定位
     */
    public static Request buildIpLocationRequest(String ip) {
        // The only request whose address is not taken from AppConfig: a fixed external JSON
        // look-up with the ip appended as the final path segment. An empty ip leaves the path
        // ending in "/json/".
        String url = "http://ip-api.com/json/" + ip;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();

        return builder.build();
    }

    /**
     * 注册
     *
     * @param code         短信验证码
     */
    public static Request buildRegisterRequest(String phone, String password, String country, String country_code, String code) {
        // The language is read from the "lang" preference and falls back to LocaleUtils' current
        // language when none is stored. The password is copied into password_confirm, as in
        // buildResetPasswordRequest.
        String lang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", phone);
        builder.addFormDataPart("password", password);
        builder.addFormDataPart("password_confirm", password);
        builder.addFormDataPart("country", country);
        builder.addFormDataPart("country_code", country_code);
        builder.addFormDataPart("lang", lang);
        builder.addFormDataPart("code", code);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getRegUrl());
        builder1.post(body);
        return builder1.build();
    }

    /**
     * 设置标签
     */
    public static Request buildSavePhoneTagRequest(String id, int type) {
        // type is sent as decimal text; the signed-in phone goes as uid and the token follows it.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("type", "" + type);
        builder.addFormDataPart("id", id);
        // 标记者
        builder.addFormDataPart("uid", AccountManager.getInstance().getPhone());
        builder.addFormDataPart("token", AccountManager.getInstance().getToken());
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getPriderenUrl("savePhoneTag"));
        builder1.post(body);
        return builder1.build();
    }

    /**
     * 异常反馈
     */
    public static Request buildAddCollapseRequest(String content) {
        // A plain URL-encoded form holding only the content field. Building it reads neither
        // AccountManager nor the device identifier.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("content", content);
        FormBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getAddCollapseUrl());
        builder1.post(body);
        return builder1.build();

    }

    /**
     * Posts the stored phone and token to auth/loginwithtoken, so it only carries useful values
     * once a token has been saved in the account.
     */
    public static Request buildTokenLoginRequest() {
        String phone = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", phone);
        builder.addFormDataPart("token", token);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(baseUrl() + "/auth/loginwithtoken");
        builder1.post(body);
        return builder1.build();
    }

    /**
     * The body holds only uid (phone) and token; the action is getCallOffline.
     */
    public static Request buildOfflineCallRequest() {
        String uid = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", token);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getPriderenUrl("getCallOffline"));
        builder1.post(body);
        return builder1.build();
    }

    /**
     * The caller's phone is sent as uphone, not uid, together with the token.
     */
    public static Request buildAccountRecordsRequest() {
        String uphone = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("uphone", uphone);
        builder.addFormDataPart("token", token);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getPriderenUrl("getAccountRecords"));
        builder1.post(body);
        return builder1.build();
    }

    /**
     * 获取拜访者
     */
    public static Request buildGetVisitMembersRequest(String id, int limit, int page) {
        // Same field layout as buildGetUpMembersRequest and buildGetFansRequest; only the note
        // action differs.
        final String uid = AccountManager.getInstance().getPhone();
        final String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("limit", limit + "");
        builder.addFormDataPart("page", page + "");
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getNoteUrl("getVisitMembers"));
        builder1.post(body);
        return builder1.build();
    }

    /**
     * 获取关注的人
     */
    public static Request buildGetFollowsRequest(String id, int limit, int page) {
        // Same paging form as the other note builders: id, uid, token, then limit and page as
        // text.
        final String uid = AccountManager.getInstance().getPhone();
        final String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("limit", limit + "");
        builder.addFormDataPart("page", page + "");
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getNoteUrl("getFollows"));
        builder1.post(body);
        return builder1.build();
    }

    /**
     * 修改密码
     *
     * @param oldpassword      原密码
     */
    public static Request buildEditPasswordRequest(String oldpassword, String password, String comparepassword) {
        // Unlike reset and register, the confirmation comes from its own argument,
        // comparepassword, and is sent as password_confirm exactly as given.
        String uid = AccountManager.getInstance().getPhone();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", uid);
        builder.addFormDataPart("password", password);
        builder.addFormDataPart("password_confirm", comparepassword);
        builder.addFormDataPart("oldpassword", oldpassword);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getAuthUrl("editpassword"));
        builder1.post(body);
        return builder1.build();
    }


    /**
     * 添加应用的scheme地址
     */
    public static String addAppScheme() {
        // Returns a fixed custom-scheme address; no request is built.
        return "eotu://add_app";
    }

    /**
     * The phone part comes first. The file part is added with a hand-written Content-Disposition
     * header, name "file" and filename always "file.jpg", and its body is read from the given file
     * with media type image/png.
     */
    public static Request buildAvatarUploadRequest(File file) {
        MultipartBody.Builder builder1 = new MultipartBody.Builder();
        builder1.setType(MultipartBody.FORM);
        String uid = AccountManager.getInstance().getPhone();

        builder1.addFormDataPart("phone", uid);
        builder1.addPart(Headers.of("Content-Disposition", "form-data; name=\"file\";" + "filename=\"" +
                "file.jpg\""), RequestBody.create(MediaType.parse("image/png"), file));

        MultipartBody mycreatus = builder1.build();
        Request.Builder builder2 = new Request.Builder();
        builder2.url(getUpdateAvatarUrl());
        builder2.post(mycreatus);
        return builder2.build();
    }

    /**
     * 修改支付密码
     */
    public static Request buildChangePayPasswordRequest(String userpassword, String oldpassword, String password, String comparepassword) {
        // Same fields as buildSetPayPasswordRequest plus oldpassword, sent to the same
        // auth/paypassword action.
        String uid = AccountManager.getInstance().getPhone();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", uid);
        builder.addFormDataPart("password", password);
        builder.addFormDataPart("password1", comparepassword);
        builder.addFormDataPart("userpassword", userpassword);
        builder.addFormDataPart("oldpassword", oldpassword);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getAuthUrl("paypassword"));
        builder1.post(body);
        return builder1.build();
    }


    /**
     * Every value comes from the accountManager argument rather than from
     * AccountManager.getInstance(), and no token is sent.
     */
    public static Request buildEditDataRequest(AccountManager accountManager) {
        String nickname = accountManager.getNickname();
        String sex = accountManager.getSex() + "";
        String detail = accountManager.getDetail();
        String purpose = accountManager.getPurpose();
        String company = accountManager.getCompany();
        String phone = accountManager.getPhone();
        String email = accountManager.getEmail();
        String address = accountManager.getAddress();
        String business = accountManager.getBusiness();
        String is_open = accountManager.getIsOpen() + "";
        String can_lang = accountManager.getCanLang();
        String study_lang = accountManager.getStudyLang();
        String lang = accountManager.getLang();
        String tongue = accountManager.getTongue();


        // Each value is replaced by "" when it is null, so all fourteen parts are always present
        // in the form.
        nickname = (nickname == null) ? "" : nickname;
        detail = (detail == null) ? "" : detail;
        sex = (sex == null) ? "" : sex;
        purpose = (purpose == null) ? "" : purpose;
        company = (company == null) ? "" : company;
        phone = (phone == null) ? "" : phone;
        email = (email == null) ? "" : email;
        address = (address == null) ? "" : address;
        business = (business == null) ? "" : business;
        is_open = (is_open == null) ? "" : is_open;
        can_lang = (can_lang == null) ? "" : can_lang;
        study_lang = (study_lang == null) ? "" : study_lang;
        lang = (lang == null) ? "" : lang;
        tongue = (tongue == null) ? "" : tongue;

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("nickname", nickname);
        builder.addFormDataPart("detail", detail);
        builder.addFormDataPart("sex", sex);
        builder.addFormDataPart("purpose", purpose);
        builder.addFormDataPart("company", company);
        builder.addFormDataPart("phone", phone);
        builder.addFormDataPart("email", email);
        builder.addFormDataPart("address", address);
        builder.addFormDataPart("business", business);
        builder.addFormDataPart("is_open", is_open);
        builder.addFormDataPart("can_lang", can_lang);
        builder.addFormDataPart("study_lang", study_lang);
        builder.addFormDataPart("lang", lang);
        builder.addFormDataPart("tongue", tongue);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getEditDataUrl());
        builder1.post(body);
        return builder1.build();
    }


    public static Request buildStorageSaveRequest(String key, String value) {

        // Writes one key and value for the signed-in phone, sent as uid with the token, to the
        // same storage URL that buildStorageGetRequest reads with GET.
        String uid = AccountManager.getInstance().getPhone();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("key", key);
        builder.addFormDataPart("value", value);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", AccountManager.getInstance().getToken());
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getStorageUrl());
        builder1.post(body);
        return builder1.build();
    }

    /**
     * All four arguments are sent unchanged, followed by the caller's phone and token, to the
     * prideren reply action.
     */
    public static Request buildReplyRequest(String id, String channel, String lang, String type) {
        String uid = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("channel", channel);
        builder.addFormDataPart("lang", lang);
        builder.addFormDataPart("type", type);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", token);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getPriderenUrl("reply"));
        builder1.post(body);
        return builder1.build();
    }




    public static Request buildUploadLogRequest(File file) {
        MultipartBody.Builder builder1 = new MultipartBody.Builder();
        builder1.setType(MultipartBody.FORM);

        // The file's own name is used as the filename and text/txt as the media type. No account
        // or device fields are sent.
        builder1.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("text/txt"), file));

        MultipartBody body = builder1.build();

        Request.Builder builder2 = new Request.Builder();
        builder2.url(baseUrl() + "/prideren/uploadLog");
        builder2.post(body);
        return builder2.build();


    }


    /**
     * 拼接note接口地址
     */
    public static String getNoteUrl(String action) {
        // Joins an action onto the note path, so "getFans" gives B/note/getFans.
        return baseUrl() + "/note/" + action;
    }



    /**
     * Same part layout as buildAvatarUploadRequest: phone, then the file under a fixed "file.jpg"
     * header. It is posted to auth/uploadLogo instead.
     */
    public static Request buildLogoUploadRequest(File file) {
        MultipartBody.Builder builder1 = new MultipartBody.Builder();
        builder1.setType(MultipartBody.FORM);
        String uid = AccountManager.getInstance().getPhone();

        builder1.addFormDataPart("phone", uid);
        builder1.addPart(Headers.of("Content-Disposition", "form-data; name=\"file\";" + "filename=\"" +
                "file.jpg\""), RequestBody.create(MediaType.parse("image/png"), file));

        MultipartBody mycreatus = builder1.build();
        Request.Builder builder2 = new Request.Builder();
        builder2.url(baseUrl() + "/auth/uploadLogo");
        builder2.post(mycreatus);
        return builder2.build();
    }


    /**
     * 登录
     */
    public static Request buildLoginRequest(String phone, String password, String country_code, boolean save) {
        // The version name is read from the application each time a login request is built.
        String version = EotuApplication.getInstance().getVersionName();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The country code is prefixed with no separator, so "1" and "234" become "1234". save
        // becomes check "1" or "0".
        builder.addFormDataPart("phone", country_code + phone);
        builder.addFormDataPart("password", password);
        builder.addFormDataPart("check", save ? "1" : "0");
        builder.addFormDataPart("version", version);
        // mobile_info joins the model text, " v" and the OS version name into one string.
        builder.addFormDataPart("mobile_info", SysUtils.getModelInfo()+" v"+ SysUtils.getOsVersionName());

        MultipartBody body = builder.build();

        Request.Builder builder1 = new Request.Builder();
        builder1.url(getLoginUrl());
        builder1.post(body);
        return builder1.build();
    }

    /**
     * 发送消息
     */
    public static Request buildSendMessageRequest(int message_type, String toUid, String lang, String toLang, String content, String translate) {
        // toUid is sent as id and toLang as tolang; message_type is converted to decimal text.
        String uid = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("message_type", "" + message_type);
        builder.addFormDataPart("id", toUid);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("lang", lang);
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("translate", translate);
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("tolang", toLang);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(ApiRequests.getWritingMessageUrl());
        builder1.post(body);
        return builder1.build();
    }

    public static Request buildSearchPhoneRequest(int mobile) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The int is turned into decimal text with "" + mobile, so 12345 becomes "12345".
        builder.addFormDataPart("id", "" + mobile);
        builder.addFormDataPart("uid", AccountManager.getInstance().getPhone());
        builder.addFormDataPart("token", AccountManager.getInstance().getToken());
        MultipartBody body1 = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(ApiRequests.getSearchPhoneUrl());
        builder1.post(body1);
        return builder1.build();
    }

    public static Request buildSearchPlatformRequest(String keyword,
                                               String country_code,
                                               int limit,
                                               int page,
                                               String country) {

        // The search keyword is sent under the part name phone, and limit and page are converted
        // to text.
        final String uid = AccountManager.getInstance().getPhone();
        final String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", keyword);
        builder.addFormDataPart("country_code", country_code);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("limit", limit + "");
        builder.addFormDataPart("page", page + "");
        builder.addFormDataPart("country", country);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getPriderenUrl("searchPlatform"));
        builder1.post(body);
        return builder1.build();
    }


    /**
     * 获取粉丝
     */
    public static Request buildGetFansRequest(String id, int limit, int page) {
        // Same paging form as buildGetFollowsRequest, aimed at the getFans action.
        final String uid = AccountManager.getInstance().getPhone();
        final String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("limit", limit + "");
        builder.addFormDataPart("page", page + "");
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getNoteUrl("getFans"));
        builder1.post(body);
        return builder1.build();
    }


    /**
     * Builds one of three bodies, all posted to getMessageByTime. In every branch the id argument
     * goes under "channel" and the channel argument under "id".
     */
    public static Request buildGetMessagesRequest(String id, int limit, int check_time, String channel) {
        final String uid = AccountManager.getInstance().getPhone();
        final String token = AccountManager.getInstance().getToken();
        String limitStr = limit + "";
        // When check_time is 0 the caller is sent as uphone, not uid, and id is always added from
        // channel, even when channel is empty.
        if (check_time == 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("id", channel);
            builder.addFormDataPart("uphone", uid);
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("channel", id);
            builder.addFormDataPart("check_time", "" + check_time);
            builder.addFormDataPart("limit", limitStr);

            MultipartBody body = builder.build();

            Request.Builder builder1 = new Request.Builder();
            builder1.url(getMessageByTimeUrl());
            builder1.post(body);
            return builder1.build();

        } else {
            // For a non-zero check_time the caller goes as uid, and id is added only when channel
            // is non-empty; this branch leaves it out.
            if (TextUtils.isEmpty(channel)) {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                builder.addFormDataPart("uid", uid);
                builder.addFormDataPart("token", token);
                builder.addFormDataPart("channel", id);
                builder.addFormDataPart("limit", limitStr);
                builder.addFormDataPart("check_time", "" + check_time);
                MultipartBody body = builder.build();
                Request.Builder builder1 = new Request.Builder();
                builder1.url(getMessageByTimeUrl());
                builder1.post(body);
                return builder1.build();
            } else {

                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                builder.addFormDataPart("uid", uid);
                builder.addFormDataPart("token", token);
                builder.addFormDataPart("channel", id);
                builder.addFormDataPart("limit", limitStr);
                builder.addFormDataPart("check_time", "" + check_time);
                builder.addFormDataPart("id", channel);
                MultipartBody body = builder.build();
                Request.Builder builder1 = new Request.Builder();
                builder1.url(getMessageByTimeUrl());
                builder1.post(body);
                return builder1.build();

            }
        }
    }

    /**
     * is_nei is nei as decimal text, check is "1" or "0", and lang is the account's language
     * rather than an argument.
     */
    public static Request buildInviteRequest(String phone, boolean check, int nei) {
        String uid = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        String lang = AccountManager.getInstance().getLang();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("id", phone);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("lang", lang);
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("check", check ? "1" : "0");
        builder.addFormDataPart("is_nei", "" + nei);
        MultipartBody body1 = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(ApiRequests.getPriderenUrl("invite"));
        builder1.post(body1);
        return builder1.build();
    }

    /**
     * Shares the prideren close action with buildCloseCallRequest but sends channel and duration
     * as given and no status.
     */
    public static Request buildCallDurationCloseRequest(String id, String channel, String duration) {
        String uid = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("channel", channel);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("duration", duration);
        builder.addFormDataPart("token", token);
        MultipartBody body1 = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getPriderenUrl("close"));
        builder1.post(body1);
        return builder1.build();
    }

    /**
     * 发送通话消息
     */
    public static Request buildCallMessageRequest(String phone, String sourceAudio, String translatedAudio, String sourceLanguage) {
        // sourceAudio goes as content, translatedAudio as translate and sourceLanguage under the
        // part name channel.
        String uid = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("id", phone);
        builder.addFormDataPart("content", sourceAudio);
        builder.addFormDataPart("translate", translatedAudio);
        builder.addFormDataPart("channel", sourceLanguage);
        builder.addFormDataPart("uid", uid);
        builder.addFormDataPart("token", token);
        MultipartBody body1 = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(getPriderenUrl("callMessage"));
        builder1.post(body1);
        return builder1.build();
    }


    /**
     * Only the signed-in phone is sent, to auth/checkverify.
     */
    public static Request buildCheckVerifyRequest() {
        final String uid = AccountManager.getInstance().getPhone();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", uid);
        MultipartBody body = builder.build();

        Request.Builder builder1 = new Request.Builder();
        builder1.url(getAuthUrl("checkverify"));
        builder1.post(body);
        return builder1.build();
    }

    public static Request buildVerifyRequest(String pid,
                                       String fullname,
                                       File file) {
        // The file is sent as application/octet-stream under the part name info, using its own
        // name as the filename; pid goes as idcard.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        String descriptionString = file.getName();
        final String uid = AccountManager.getInstance().getPhone();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", uid);
        builder.addFormDataPart("idcard", pid);
        builder.addFormDataPart("fullname", fullname);
        builder.addFormDataPart("info", descriptionString, requestFile);
        MultipartBody body = builder.build();

        Request.Builder builder1 = new Request.Builder();
        builder1.url(getAuthUrl("verify"));
        builder1.post(body);
        return builder1.build();
    }

    /**
     * userdids is sent as id and type as is_nei, next to the caller's phone as uphone.
     */
    public static Request buildPriderenReceiptRequest(String userdids, int type) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("uphone", AccountManager.getInstance().getPhone());
        builder.addFormDataPart("id", userdids);
        builder.addFormDataPart("is_nei", "" + type);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(baseUrl() + "/prideren/receipt");
        builder1.post(body);
        return builder1.build();
    }

    /**
     * 保存用户的经纬度
     */
    public static Request buildSavePositionRequest(double longitude, double latitude) {
        // The doubles are converted with Java's default formatting: 116.4 gives "116.4", while
        // magnitudes below 0.001 use scientific form, so 0.0001 gives "1.0E-4".
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", AccountManager.getInstance().getPhone());
        builder.addFormDataPart("longitude", "" + longitude);
        builder.addFormDataPart("latitude", "" + latitude);
        MultipartBody body = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(baseUrl() + "/auth/saveUserPosition");
        builder1.post(body);
        return builder1.build();
    }

    public static Request buildCellLocationRequest(int mcc, int mnc, int lac, int ci) {
        // For mcc 460, mnc 0, lac 1234 and ci 5678 this gives
        // B/cell/?mcc=460&mnc=0&lac=1234&ci=5678&output=json; negative ints keep their minus sign.
        String url = getCellLocationUrl() + "?mcc=" + mcc + "&mnc=" + mnc + "&lac=" + lac + "&ci=" + ci + "&output=json";
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        return builder.build();
    }



}
