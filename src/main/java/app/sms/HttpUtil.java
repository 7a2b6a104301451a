/*
 * Moves chat data between the server API and the local Realm database, and raises the UI events
 * and notifications that follow. Network calls run off the main thread, either on RxJava's io
 * scheduler with results observed on the Android main thread, or on plain threads and task
 * objects. Contacts and the blacklist are mirrored in both directions: uploads serialize Realm
 * rows with contactsToJson, and downloads rebuild each entry with parseContactDBBean before
 * RealmDBUtil.updateContact stores it. Server messages from a history fetch or the unread sync go
 * through saveChatJson, then saveChat, then updateSession. The type strings "load", "receive" and
 * "send" choose what each step of that chain does, so every caller must pass exactly one of them.
 */
package app.sms;

import java.io.IOException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.LocationUtil;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.libcore.notification.NotificationHelper;
import com.ixberia.libcore.notification.builder.NotificationBuilder;
import com.ixberia.logger.ILog;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.JsonUtils;
import com.prideren.Activites.SMSActivity;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.SessionBean;
import com.prideren.Beans.SmsChatDBBean;
import com.prideren.Helps.CallRecordSaver;
import com.prideren.Helps.CodeConstants;
import com.prideren.Helps.RealmDBUtil;
import com.prideren.Helps.locale.LocaleMapper;
import com.prideren.service.YTService;

import app.user.AccountManager;
import app.util.UnreadCounter;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;
import rx.Observable;

public class HttpUtil {
    /**
     * Handed to the subscriber that searchContact builds, and that subscriber observes on the
     * Android main thread.
     */
    public interface ContactSearchCallback {
        void onContact(ContactDBBean contact);

        void onError(String msgString);
    }

    /**
     * Told whether a contact list upload or download succeeded.
     */
    public interface ResultCallback {
        void callback(Boolean result);
    }

    /**
     * Only calls execute on a new LoadSessionsTask, which owns the callback; when and on which
     * thread the callback fires is up to that task.
     */
    public static void loadSessions(ResultCallback stateListener) {
        new LoadSessionsTask(stateListener).execute();
    }

    public static void fetchFriendList(ResultCallback stateListener) {
        new LoadContactsTask(stateListener).execute();
    }

    /**
     * ContactSearchTask does the lookup on the io scheduler, and ContactSearchSubscriber wraps
     * callBack on the main thread. The Subscription is not returned, so a caller cannot cancel a
     * search that is still running.
     */
    public static void searchContact(final String phone, final String channel, final String keyword, final ContactSearchCallback callBack) {
        ILog.i("HttpUtil searchContact phone = " + phone);
        Observable.create(new ContactSearchTask(phone, channel, keyword)).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ContactSearchSubscriber(callBack));
    }

    /**
     * The request body is read as a string and emitted, and nothing else uses it. Any exception,
     * including one from a missing body, is caught, logged and passed to onError, so a failure
     * never escapes onto the io thread.
     */
    public static void uploadPhoneType() {
        Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            try {
                subscriber.onNext(HttpClient.execute(ApiRequests.buildSavePhoneTokenRequest()).body().string());
            } catch (Exception e) {
                Log.i("上传手机类型失败", e.toString());
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PhoneTypeSubscriber());
    }

    /**
     * Sends the blacklist contacts, serialized by contactsToJson, to server storage under the key
     * "blacklist", and blocks the calling thread for the request. It returns true only when a
     * response came back with a successful status; the response body is not read.
     */
    static boolean uploadBlacklist(RealmDBUtil realmUtil) throws JSONException {
        Response response = HttpClient.execute(ApiRequests.buildStorageSaveRequest("blacklist", contactsToJson(realmUtil.getBlacklistContacts())));
        if (response == null || !response.isSuccessful()) {
            return false;
        }
        return true;
    }

    /**
     * Same as uploadBlacklist, but sends the friend contacts under the storage key "contact".
     */
    static boolean uploadContacts(RealmDBUtil realmUtil) throws JSONException {
        Response response = HttpClient.execute(ApiRequests.buildStorageSaveRequest("contact", contactsToJson(realmUtil.getFriendContacts())));
        if (response == null || !response.isSuccessful()) {
            return false;
        }
        return true;
    }

    /**
     * Downloads the "contact" list from server storage and writes each entry as a friend that is
     * not blacklisted, passing 1 to updateContact. It returns true for any successful response,
     * even one with an empty list, and false when there is no response or the status is not
     * successful. A missing "data" field throws JSONException to the caller.
     */
    static boolean syncContacts() throws JSONException, IOException {
        Response response = HttpClient.execute(ApiRequests.buildStorageGetRequest("contact"));
        if (response != null && response.isSuccessful()) {
            // The list arrives as a JSON-encoded string, so it is read with getString and parsed
            // again below. This mirrors the string that contactsToJson produces on upload.
            String data = ((JSONObject) ResponseParser.parseChecked(response.body().string())).getString("data");
            if (!TextUtils.isEmpty(data)) {
                JSONArray jsonArray = new JSONArray(data);
                // The RealmDBUtil is opened only when there is data to write, and it is closed
                // after the loop.
                RealmDBUtil realmUtil = new RealmDBUtil();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ContactDBBean contact = parseContactDBBean(jsonArray.getJSONObject(i));
                    contact.setFriend(true);
                    contact.setBlacklist(false);
                    realmUtil.updateContact(contact, 1);
                }
                realmUtil.closeRealm();
            }
            return true;
        }
        return false;
    }

    /**
     * Mirror of syncContacts for the "blacklist" key: it sets the opposite flags and passes 2 to
     * updateContact. The return value follows the same rules.
     */
    static boolean syncBlacklist() throws JSONException, IOException {
        Response response = HttpClient.execute(ApiRequests.buildStorageGetRequest("blacklist"));
        if (response != null && response.isSuccessful()) {
            String data = ((JSONObject) ResponseParser.parseChecked(response.body().string())).getString("data");
            if (!TextUtils.isEmpty(data)) {
                JSONArray jsonArray = new JSONArray(data);
                RealmDBUtil realmUtil = new RealmDBUtil();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ContactDBBean contact = parseContactDBBean(jsonArray.getJSONObject(i));
                    contact.setBlacklist(true);
                    contact.setFriend(false);
                    realmUtil.updateContact(contact, 2);
                }
                realmUtil.closeRealm();
            }
            return true;
        }
        return false;
    }

    /**
     * Builds one JSON object per contact, using the field names the server uses, and returns the
     * array as a string; an empty list gives "[]". JSONObject.put removes a key when its value is
     * null, so a getter that returns null leaves that key out. The avatar is written twice, under
     * "head_image_urlstring" and under "avatar".
     */
    public static String contactsToJson(ArrayList<ContactDBBean> contactDBBeans) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (ContactDBBean bean : contactDBBeans) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("created", bean.getCreated());
            jsonObject.put("city", bean.getCity());
            jsonObject.put("address", bean.getAddress());
            jsonObject.put("head_image_urlstring", bean.getAvatar());
            jsonObject.put("tip", bean.getTip());
            jsonObject.put("lang", bean.getLang());
            jsonObject.put("msg_token", bean.getMsg_token());
            jsonObject.put("province", bean.getProvince());
            jsonObject.put("latitude", bean.getLatitude());
            jsonObject.put("status", bean.getStatus());
            jsonObject.put("business", bean.getBusiness());
            jsonObject.put("phone_type", bean.getPhone_type());
            jsonObject.put("country_code", bean.getCountry_code());
            jsonObject.put("call_token", bean.getCall_token());
            jsonObject.put("updated", bean.getUpdated());
            jsonObject.put("job", bean.getJob());
            jsonObject.put("id", bean.getId());
            jsonObject.put("fullname", bean.getFullname());
            jsonObject.put("user_id", bean.getUser_id());
            jsonObject.put("longitude", bean.getLongitude());
            jsonObject.put("phone", bean.getPhone());
            jsonObject.put("company", bean.getCompany());
            jsonObject.put("avatar", bean.getAvatar());
            jsonObject.put("country", bean.getCountry());
            // Names are crossed: the bean's nickname goes out as "remarkname" and its name as
            // "nickname". parseContactDBBean applies the inverse, so a round trip keeps each value
            // in its own field.
            jsonObject.put("remarkname", bean.getNickname());
            jsonObject.put("nickname", bean.getName());
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }

    /**
     * Returns null for null input. It reads several keys that contactsToJson never writes, such as
     * sex, tag_type, email and purpose. Contacts stored through a storage round trip therefore get
     * these fields from whatever JsonUtils returns for a missing key.
     */
    public static ContactDBBean parseContactDBBean(JSONObject jsonObject) {
        ILog.i("HttpUtil getContactDBBean jsonObject = " + jsonObject);
        if (jsonObject == null) {
            return null;
        }
        ContactDBBean contactDBBean = new ContactDBBean();
        contactDBBean.setId(JsonUtils.getInt(jsonObject, "id"));
        contactDBBean.setBusiness(JsonUtils.getString(jsonObject, "business"));
        contactDBBean.setCall_token(JsonUtils.getString(jsonObject, "call_token"));
        contactDBBean.setCountry_code(JsonUtils.getString(jsonObject, "country_code"));
        contactDBBean.setCompany(JsonUtils.getString(jsonObject, "company"));
        contactDBBean.setCountry(JsonUtils.getString(jsonObject, "country"));
        contactDBBean.setLang(JsonUtils.getString(jsonObject, "lang"));
        contactDBBean.setAvatar(JsonUtils.getString(jsonObject, "avatar"));
        contactDBBean.setCity(JsonUtils.getString(jsonObject, "city"));
        contactDBBean.setAddress(JsonUtils.getString(jsonObject, "address"));
        contactDBBean.setTip(JsonUtils.getInt(jsonObject, "tip"));
        contactDBBean.setMsg_token(JsonUtils.getString(jsonObject, "msg_token"));
        contactDBBean.setProvince(JsonUtils.getString(jsonObject, "province"));
        contactDBBean.setLatitude(JsonUtils.getString(jsonObject, "latitude"));
        contactDBBean.setStatus(JsonUtils.getInt(jsonObject, "status"));
        contactDBBean.setUpdated(JsonUtils.getString(jsonObject, "updated"));
        contactDBBean.setJob(JsonUtils.getString(jsonObject, "job"));
        contactDBBean.setPhone(JsonUtils.getString(jsonObject, "phone"));
        contactDBBean.setFullname(JsonUtils.getString(jsonObject, "fullname"));
        contactDBBean.setCreated(JsonUtils.getString(jsonObject, "created"));
        contactDBBean.setLongitude(JsonUtils.getString(jsonObject, "longitude"));
        contactDBBean.setUser_id(JsonUtils.getInt(jsonObject, "user_id"));
        contactDBBean.setSex(JsonUtils.getInt(jsonObject, "sex"));
        contactDBBean.setTagType(JsonUtils.getInt(jsonObject, "tag_type"));
        contactDBBean.setTagNum(JsonUtils.getInt(jsonObject, "tag_num"));
        // Inverse of the crossed mapping in contactsToJson: "remarkname" fills nickname and
        // "nickname" fills name.
        contactDBBean.setNickname(JsonUtils.getString(jsonObject, "remarkname"));
        contactDBBean.setName(JsonUtils.getString(jsonObject, "nickname"));
        contactDBBean.setEmail(JsonUtils.getString(jsonObject, "email"));
        contactDBBean.setDetail(JsonUtils.getString(jsonObject, "detail"));
        contactDBBean.setVisit_num(JsonUtils.getString(jsonObject, "visit_num"));
        contactDBBean.setFans(JsonUtils.getString(jsonObject, "fans"));
        contactDBBean.setFollows(JsonUtils.getString(jsonObject, "follows"));
        contactDBBean.setCan_lang(JsonUtils.getString(jsonObject, "can_lang"));
        contactDBBean.setStudy_lang(JsonUtils.getString(jsonObject, "study_lang"));
        contactDBBean.setPurpose(JsonUtils.getString(jsonObject, "purpose"));
        contactDBBean.setIs_open(JsonUtils.getString(jsonObject, "is_open"));
        contactDBBean.setVisiters(JsonUtils.getString(jsonObject, "visiters"));
        // The code reads no distance key. Distance is computed here from the latitude and
        // longitude strings, so its value is fixed at the moment of parsing.
        contactDBBean.setDistance(LocationUtil.getDistance(JsonUtils.getString(jsonObject, "latitude"), JsonUtils.getString(jsonObject, "longitude")));
        return contactDBBean;
    }

    /**
     * Fetches one channel's history off the main thread and saves it as loaded messages under the
     * given id; any failure or an empty page yields false instead of an error.
     */
    public static rx.Subscription getSmsHistory(final String channel, int sort, final int id, String phone) {
        ILog.i("HttpUtil getSMSHistory channel = " + channel + ", phone=" + phone);
        // The channel passed to justImmediate only starts the chain; the map does the blocking
        // request on the io scheduler. The returned Subscription lets the caller unsubscribe.
        return Observables.justImmediate(channel).subscribeOn(Schedulers.io()).map(value -> {
            try {
                Response response = HttpClient.execute(ApiRequests.buildGetMessagesRequest(channel, sort, 0, phone));
                if (response != null && response.isSuccessful()) {
                    // The id is passed as a string because saveChatJson uses it as the array key
                    // and parses it back to an int. An empty page counts as nothing loaded.
                    JSONObject data = (JSONObject) ResponseParser.parseCheckedData(response.body().string());
                    HttpUtil.saveChatJson(data, "" + id, "load");
                    // If the data holds no array under the id, saveChatJson throws before this
                    // line, and the catch below turns that into false.
                    return data.getJSONArray("" + id).length() > 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SmsHistorySubscriber());
    }

    /**
     * The key both selects the message array and, parsed as an int, serves as the fallback peer
     * id; a non-numeric key throws NumberFormatException. For each message, is_me decides which
     * side is sender and which is receiver. The message type and the placement of content and
     * translation are mapped to the stored fields. Each chat is then handed to saveChat with the
     * given type.
     */
    private static void saveChatJson(JSONObject jsonObject, String key, String type) throws JSONException {
        ILog.i("HttpUtil saveChat key: " + key);
        JSONArray jsonArray = jsonObject.getJSONArray(key);
        int id = Integer.parseInt(key);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject messageJson = (JSONObject) jsonArray.get(i);
            int is_me = JsonUtils.getInt(messageJson, "is_me");
            int user_id = JsonUtils.getInt(messageJson, "user_id");
            // A user_id of 0 falls back to the id taken from the key.
            if (user_id == 0) {
                user_id = id;
            }
            int invite_id = JsonUtils.getInt(messageJson, "invite_id");
            // An invite_id of 0 falls back to the current account id. If that id does not parse as
            // an int, the exception is swallowed and invite_id stays 0.
            if (invite_id == 0) {
                try {
                    invite_id = Integer.valueOf(AccountManager.getInstance().getId()).intValue();
                } catch (Exception e) {
                }
            }
            String channel_id = JsonUtils.getString(messageJson, "channel_id");
            SmsChatDBBean smsChatDBBean = new SmsChatDBBean();
            smsChatDBBean.setChannel(channel_id);
            String phone = JsonUtils.getString(messageJson, "phone");
            // The server sends seconds, and the stored dates are in milliseconds; for example,
            // created 12 becomes 12000. Server date and message date get the same value.
            long created = JsonUtils.getLong(messageJson, "created") * 1000;
            smsChatDBBean.setServerDate(created);
            smsChatDBBean.setMessageDate(created);
            String content = JsonUtils.getString(messageJson, "content");
            String translate = JsonUtils.getString(messageJson, "translate");
            String lang = JsonUtils.getString(messageJson, "lang");
            String toLang = JsonUtils.getString(messageJson, "tolang");
            // The bundle is used only for types other than "load". saveChat attaches it to the
            // notification's pending intent when the type is "receive".
            Bundle bundle = new Bundle();
            bundle.putInt("id", user_id);
            bundle.putString("phone", phone);
            int messageType = JsonUtils.getInt(messageJson, "message_type");
            // For message_type 4, an outgoing message puts the translation on top and the card
            // text for lang at the bottom, and is stored as type 3 with send status 2. An incoming
            // one puts the translation at the bottom and is stored as type 4. For incoming
            // messages the two language fields are swapped, so FormLang holds tolang.
            if (messageType == 4) {
                String cardText = LocaleMapper.getInstance().getShareCardTexts().get(lang);
                if (is_me == 1) {
                    smsChatDBBean.setReceiver_id(user_id);
                    smsChatDBBean.setSend_id(invite_id);
                    smsChatDBBean.setTopStr(translate);
                    smsChatDBBean.setBottomStr(cardText);
                    smsChatDBBean.setvCardContent(content);
                    smsChatDBBean.setType(3);
                    smsChatDBBean.setSend_status(2);
                    smsChatDBBean.setFormLang(lang);
                    smsChatDBBean.setToLang(toLang);
                } else {
                    smsChatDBBean.setReceiver_id(invite_id);
                    smsChatDBBean.setSend_id(user_id);
                    smsChatDBBean.setBottomStr(translate);
                    smsChatDBBean.setvCardContent(content);
                    smsChatDBBean.setType(4);
                    smsChatDBBean.setFormLang(toLang);
                    smsChatDBBean.setToLang(lang);
                }
            } else if (is_me == 1) {
                smsChatDBBean.setReceiver_id(user_id);
                smsChatDBBean.setSend_id(invite_id);
                smsChatDBBean.setTopStr(translate);
                smsChatDBBean.setBottomStr(content);
                if (messageType == 5) {
                    messageType = 5;
                } else {
                    messageType = 1;
                }
                smsChatDBBean.setType(messageType);
                smsChatDBBean.setSend_status(2);
                smsChatDBBean.setFormLang(lang);
                smsChatDBBean.setToLang(toLang);
            } else {
                smsChatDBBean.setReceiver_id(invite_id);
                smsChatDBBean.setSend_id(user_id);
                smsChatDBBean.setTopStr(content);
                smsChatDBBean.setBottomStr(translate);
                // Worked values: an incoming message_type 5 is stored as 6, and an incoming
                // message_type 0 is stored as 2. On the outgoing side, 5 stays 5 and everything
                // else becomes 1.
                if (messageType == 5) {
                    messageType = 6;
                } else {
                    messageType = 2;
                }
                smsChatDBBean.setType(messageType);
                smsChatDBBean.setFormLang(toLang);
                smsChatDBBean.setToLang(lang);
            }
            // History loads never count as unread and carry no bundle. Other types ask saveChat to
            // count unread and pass the bundle along.
            if ("load".equals(type)) {
                saveChat(smsChatDBBean, user_id, type, false, null);
            } else {
                saveChat(smsChatDBBean, user_id, type, true, bundle);
            }
        }
    }

    /**
     * The result is only logged. It is the response body, an empty string when there is no
     * response, or the exception message on failure. No caller is told of the outcome except
     * through the returned Subscription.
     */
    public static rx.Subscription deleteSms(String phone) {
        ILog.i("HttpUtil deleteSMS phone = " + phone);
        return Observables.justImmediate(phone).subscribeOn(Schedulers.io()).map(value -> {
            try {
                Response response = HttpClient.execute(ApiRequests.buildDeleteMessageRequest(phone));
                if (response != null) {
                    return response.body().string();
                }
                return "";
            } catch (Exception e) {
                return e.getMessage();
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(msg -> ILog.i("删除短信历史消息 msg: " + msg));
    }

    /**
     * Starts a new plain thread for each call and returns at once; no result comes back to the
     * caller.
     */
    public static void updateChat(SmsChatDBBean smsChatDBBean) {
        ILog.i("HttpUtil updateChat chatDBBean = " + smsChatDBBean);
        new Thread(new UpdateChatTask(smsChatDBBean)).start();
    }

    /**
     * Writes the chat and its session row, keyed by the peer's user id, then posts REFRESH_SESSIONS
     * and codeSmsReceived. A null chat does nothing.
     */
    private static void updateSession(SmsChatDBBean chatDBBean, boolean isAddUnRead, String type) {
        ILog.i("HttpUtil updataSession type = " + type + ", smsChatDBBean = " + chatDBBean + ", isAddUnRead=" + isAddUnRead);
        if (chatDBBean == null) {
            return;
        }
        int id;
        // The peer is the sender for "receive" and the receiver for "send". For "load", only the
        // chat row is written, through LoadChatTransaction, and the method returns without
        // touching the session or posting events. Any other type does nothing.
        if ("receive".equals(type)) {
            id = chatDBBean.getSend_id();
        } else if ("load".equals(type)) {
            Realm realm = RealmHelper.getRealm();
            realm.executeTransaction(new LoadChatTransaction(chatDBBean));
            realm.close();
            return;
        } else if (!"send".equals(type)) {
            return;
        } else {
            id = chatDBBean.getReceiver_id();
        }
        // An existing session is detached with copyFromRealm so it can be edited outside a
        // transaction and written back below. A new session is filled from the local contact, or
        // else from a blocking search request by id. If that request fails, the session keeps only
        // user_id.
        Realm realm2 = RealmHelper.getRealm();
        RealmQuery sessionDBBeanQuery = realm2.where(SessionBean.class);
        sessionDBBeanQuery.equalTo("user_id", Integer.valueOf(id));
        SessionBean sessionDBBean = (SessionBean) sessionDBBeanQuery.findFirst();
        if (sessionDBBean == null) {
            sessionDBBean = new SessionBean();
            sessionDBBean.setUser_id(id);
            RealmQuery contactDBBeanQuery = realm2.where(ContactDBBean.class);
            contactDBBeanQuery.equalTo("user_id", Integer.valueOf(id));
            ContactDBBean contactDBBean = (ContactDBBean) contactDBBeanQuery.findFirst();
            if (contactDBBean == null) {
                try {
                    Response response = HttpClient.execute(ApiRequests.buildSearchPhoneRequest(id));
                    if (response != null && response.isSuccessful()) {
                        contactDBBean = parseContactDBBean((JSONObject) ResponseParser.parseCheckedData(response.body().string()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (contactDBBean != null) {
                sessionDBBean.setHead_image_urlstring(contactDBBean.getAvatar());
                sessionDBBean.setNickname(contactDBBean.getNickname());
                sessionDBBean.setCountry(contactDBBean.getCountry());
                sessionDBBean.setName(contactDBBean.getName());
                sessionDBBean.setPhone(contactDBBean.getPhone());
                sessionDBBean.setCountry_code(contactDBBean.getCountry_code());
            }
        } else {
            sessionDBBean = realm2.copyFromRealm(sessionDBBean);
        }
        // Only a newer server date moves the preview. For example, with sortDate 5000 and a chat
        // dated 4000, the session stays unchanged but the chat is still saved.
        if (chatDBBean.getServerDate() > sessionDBBean.getSortDate()) {
            sessionDBBean.setMessageDate(chatDBBean.getMessageDate());
            sessionDBBean.setSortDate(chatDBBean.getServerDate());
            sessionDBBean.setLastMessage(chatDBBean.getBottomStr());
            sessionDBBean.setSend_id(chatDBBean.getSend_id());
        }
        // The unread count goes up only when no chat for this channel is stored yet. The query
        // runs before the insert below, so the chat being saved is not part of the result.
        RealmQuery smsChatDBBeanQuery = realm2.where(SmsChatDBBean.class);
        smsChatDBBeanQuery.equalTo("channel", chatDBBean.getChannel());
        RealmResults smsChatDBBeans = smsChatDBBeanQuery.findAll();
        if (isAddUnRead && (smsChatDBBeans == null || smsChatDBBeans.size() <= 0)) {
            UnreadCounter.getInstance().addUnread();
            sessionDBBean.addUnReadCount();
        }
        // The chat and its session row are committed in one transaction, so they are stored
        // together or not at all.
        realm2.beginTransaction();
        realm2.insertOrUpdate(chatDBBean);
        realm2.copyToRealmOrUpdate(sessionDBBean);
        realm2.commitTransaction();
        realm2.close();
        // Both events are posted after the Realm is closed, so subscribers that read the database
        // see the committed rows.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(CodeConstants.REFRESH_SESSIONS));
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(CodeConstants.codeSmsReceived, chatDBBean));
    }

    /**
     * Stores the chat through updateSession, then acts by type. "receive" replaces the
     * incoming-message notification, "load" posts codeHistorySms, and "send" adds nothing. Every
     * exception is caught and printed, so callers never see a failure; a failure inside
     * updateSession also skips the notification or event.
     */
    public static void saveChat(SmsChatDBBean chatBean, int userId, String type, boolean isAddUnRead, Bundle bundle) {
        try {
            ILog.i("HttpUtil saveChat type = " + type);
            updateSession(chatBean, isAddUnRead, type);
            if ("receive".equals(type)) {
                // The notification with the same id is cancelled before it is rebuilt, so each
                // received message shows it again with its defaults turned on.
                NotificationHelper.cancel(YTService.incomingNotificationId);
                String appTitle = EotuApplication.getInstance().getResources().getString(R.string.notification_app_title);
                String hasMessageTitle = EotuApplication.getInstance().getResources().getString(R.string.notification_has_message);
                NotificationBuilder nb = NotificationHelper.create(YTService.incomingNotificationId, R.mipmap.ic_launcher, appTitle, hasMessageTitle, NotificationHelper.getPendingIntentWithExtras(SMSActivity.class, bundle));
                nb.setDefaults(true, true, true);
                nb.show();
            } else if ("load".equals(type)) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(CodeConstants.codeHistorySms, chatBean));
            } else if ("send".equals(type)) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs SyncRunnable on a new plain thread and returns at once.
     */
    public static void startSync() {
        new Thread(new SyncRunnable()).start();
    }

    /**
     * Fetches calls missed while offline. Entries whose user_id is below 1 are skipped.
     * Blacklisted contacts are skipped too. Each remaining call is recorded with CallRecordSaver,
     * and the total is added to the miss-call counter once, after the loop. For example, three
     * entries where one has user_id 0 and one is blacklisted add 1. The finally block closes the
     * Realm even when the request fails.
     */
    public static void syncCallOffline() {
        new Thread(new Runnable() {
            public void run() {
                ILog.i("HttpUtil syncCallOffline!");
                RealmDBUtil realmUtil = new RealmDBUtil();
                try {
                    Response response = HttpClient.execute(ApiRequests.buildOfflineCallRequest());
                    if (response != null && response.isSuccessful()) {
                        // If the data is not an array, the cast throws, and the outer catch ends
                        // the sync without recording anything.
                        JSONArray jsonArray = (JSONArray) ResponseParser.parseCheckedData(response.body().string());
                        if (jsonArray != null && jsonArray.length() != 0) {
                            int missCallCountTotal = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject callJson = jsonArray.optJSONObject(i);
                                if (callJson != null) {
                                    int targetId = callJson.optInt("user_id");
                                    if (targetId >= 1) {
                                        // The time arrives in seconds; 12 becomes 12000 ms. A
                                        // missing time falls back to the current time, truncated
                                        // to whole seconds.
                                        long missCallDateLong = callJson.optLong("time", System.currentTimeMillis() / 1000) * 1000;
                                        ContactDBBean targetContactDB = realmUtil.findContactByUserId(targetId);
                                        // For a caller with no local contact, a bean is built from
                                        // the call's own fields and passed only to
                                        // CallRecordSaver.
                                        if (targetContactDB == null) {
                                            targetContactDB = new ContactDBBean();
                                            targetContactDB.setUser_id(targetId);
                                            targetContactDB.setPhone(callJson.optString("phone"));
                                            targetContactDB.setName(callJson.optString("username"));
                                            targetContactDB.setCountry(callJson.optString("country"));
                                            targetContactDB.setCountry_code(callJson.optString("country_code"));
                                        }
                                        if (!targetContactDB.isBlacklist()) {
                                            missCallCountTotal++;
                                            CallRecordSaver.saveCallRecord(realmUtil.getRealm(), targetContactDB, 3, missCallDateLong, 0L);
                                        }
                                    }
                                }
                            }
                            UnreadCounter.getInstance().addMissCall(missCallCountTotal);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    realmUtil.closeRealm();
                }
            }
        }).start();
    }

    /**
     * The response maps peer-id strings to message arrays. Each key that is not blacklisted is
     * saved as "receive", so every such message can raise a notification and add to the unread
     * count. A non-numeric key throws and stops the loop, but messages saved for earlier keys stay
     * saved and the Realm is still closed.
     */
    public static void syncUnReadSms() {
        new Thread(new Runnable() {
            public void run() {
                ILog.i("HttpUtil syncUnReadSms!");
                try {
                    Response response = HttpClient.execute(ApiRequests.buildSyncMessageRequest());
                    if (response != null && response.isSuccessful()) {
                        JSONObject json = (JSONObject) ResponseParser.parseCheckedData(response.body().string());
                        Iterator<String> it = json.keys();
                        RealmDBUtil realmUtil = new RealmDBUtil();
                        try {
                            while (it.hasNext()) {
                                String key = it.next();
                                if (!realmUtil.isBlacklisted(Integer.parseInt(key))) {
                                    HttpUtil.saveChatJson(json, key, "receive");
                                }
                            }
                        } finally {
                            realmUtil.closeRealm();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
