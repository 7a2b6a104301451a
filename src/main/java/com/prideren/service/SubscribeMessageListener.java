/*
 * Handles websocket messages for YTService: it extracts text with BaiduResultParser, parses it as
 * JSON and dispatches on the integer type field. Most types become EventBus posts. Type 1 may open
 * the incoming-call screen, type 4 may hand a chat message to the service, type 6 ends the current
 * call, and types 7 and 8 reload friend data. Types 1, 7 and 9 drop messages sent by the current
 * user, and types 1 and 7 also drop blacklisted senders. Any exception is logged and the message
 * dropped.
 */
package com.prideren.service;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.user.AccountManager;

import com.ixberia.libcore.notification.NotificationHelper;
import com.ixberia.logger.ILog;
import com.google.gson.Gson;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.JsonUtils;
import com.prideren.Activites.CallActivity;
import com.prideren.Beans.CallCommonBean;
import com.prideren.Helps.BaiduResultParser;
import com.prideren.Helps.CodeConstants;
import com.prideren.Helps.RealmDBUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class SubscribeMessageListener implements ConnectionHelper.ConnectionListener {
        final YTService service;

        SubscribeMessageListener(YTService service) {
            this.service = service;
        }

        @Override
        public void onStateChanged(boolean connected){}
        @Override
        public void onMessage(String message){
            String result = BaiduResultParser.extractText(message);
            try{
                ILog.i("YTService startSelfYT onYTSubscribeMessage result=====>"+result);
                JSONObject json = new JSONObject(result);
                // A missing or non-integer type becomes -1, which matches no branch, so the
                // message is ignored.
                int type = json.optInt("type",-1);
                if(type == 0){
                    // Type 0 forwards the from field as a string with CODE_SUBSCRIBE_FROM.
                    String message_type = JsonUtils.getString(json, "from");
                    EventBus.getDefault().post(new EventMessage(CodeConstants.CODE_SUBSCRIBE_FROM, message_type));
                }else if(type == 1){
                    int from = JsonUtils.getInt(json,"from");
                    // The Realm helper is closed right after the lookup and not held during the
                    // rest of the handling.
                    RealmDBUtil realmDBUtil = new RealmDBUtil();
                    boolean blacklisted = realmDBUtil.isBlacklisted(from);
                    realmDBUtil.closeRealm();
                    if(blacklisted){
                        return;
                    }
                    // Both sides go through String.valueOf, so a from of 42 and a user id of 42
                    // both become "42" and the message is dropped.
                    if(String.valueOf(from).equals(String.valueOf(AccountManager.getInstance().getUserId()))){
                        return;
                    }
                    String uid = JsonUtils.getString(json, "uid");
                    String channel = JsonUtils.getString(json, "channel");
                    String lang = JsonUtils.getString(json, "lang");


                    TelephonyManager tm = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
                    int callState = tm.getCallState();

                    // The call screen opens only when no app call is in progress and the phone is
                    // idle. Otherwise, for example with callInProgress 1 or CALL_STATE_RINGING,
                    // only the call record is loaded.
                    if(YTService.callInProgress == 0 && callState == TelephonyManager.CALL_STATE_IDLE){
                        // The device is woken and music paused before the incoming-call event and
                        // the CallActivity intent are sent.
                        service.acquireWakeLock();
                        service.pauseMusic();

                        EventBus.getDefault().post(new EventMessage(CodeConstants.CODE_INCOMING_CALL));


                        // 唤起通话
                        CallActivity.sendCallIntent(service,uid,channel,true,lang);
                    }else {
                        service.loadCallRecord(uid, channel);
                    }

                }else if(type == 2){
                    // Types 2 and 3 both map the whole JSON to CallCommonBean and differ only in
                    // the event code they post.
                    CallCommonBean callCommonBean = new Gson().fromJson(json.toString(), CallCommonBean.class);
                    EventBus.getDefault().post(new EventMessage(CodeConstants.CODE_CALL_INFO, callCommonBean));
                }else if(type == 3){
                    CallCommonBean callCommonBean = new Gson().fromJson(json.toString(), CallCommonBean.class);
                    EventBus.getDefault().post(new EventMessage(CodeConstants.CODE_CALL_STATUS, callCommonBean));
                }else if(type == 4){
                    // A message_type of 2 is posted as an in-call chat message; any other value
                    // wakes the device and passes the raw JSON to the service.
                    int message_type = JsonUtils.getInt(json, "message_type");
                    if(message_type == 2){
                        CallCommonBean callCommonBean = new Gson().fromJson(json.toString(), CallCommonBean.class);
                        EventBus.getDefault().post(new EventMessage(CodeConstants.CODE_CALL_CHAT_MESSAGE, callCommonBean));
                    }else {
                        service.acquireWakeLock();
                        service.handleIncomingMessage(json);
                    }
                }else if(type == 6){
                    // Cleanup runs only when the service marks itself in a call, but
                    // CODE_CALL_FINISHED is posted either way.
                    if(service.inCall){
                        service.releaseCallHelper();
                        NotificationHelper.cancel(YTService.callNotificationId);
                        NotificationHelper.cancel(YTService.rejectNotificationId);
                        service.inCall = false;
                    }

                    EventBus.getDefault().post(new EventMessage(CodeConstants.CODE_CALL_FINISHED));
                }
                else if (type == 7) {
                    // Type 7 applies the same blacklist and self checks as type 1 before reloading
                    // that friend's info.
                    int from = JsonUtils.getInt(json,"from");
                    RealmDBUtil realmDBUtil = new RealmDBUtil();
                    boolean blacklisted = realmDBUtil.isBlacklisted(from);
                    realmDBUtil.closeRealm();
                    if(blacklisted){
                        return;
                    }
                    if(String.valueOf(from).equals(String.valueOf(AccountManager.getInstance().getUserId()))){
                        return;
                    }
                    String host = JsonUtils.getString(json, "host");
                    int port = JsonUtils.getInt(json, "port");
                    int is_nei = JsonUtils.getInt(json, "is_nei");
                    //拉取服务器最新的好友的信息
                    service.loadFriendInfo(""+from);
                }
                else if (type == 8) {
                    // 更新好友列表
                    service.loadFriendList();
                }
                else if (type == 9) {
                    // Type 9 applies the self check but no blacklist check, then pauses music and
                    // posts the sender id with CODE_CALL_HANDLED.
                    int  from = JsonUtils.getInt(json, "from");
                    if(String.valueOf(from).equals(String.valueOf(AccountManager.getInstance().getUserId()))){
                        return;
                    }

                    service.pauseMusic();

                    EventBus.getDefault().post(new EventMessage(CodeConstants.CODE_CALL_HANDLED,new Integer(from)));
                }
            }catch (Exception e){
                // Any failure, such as text that is not a JSON object, lands here and the message
                // is dropped.
                Log.i("信息解析",e.toString());
            }
        }
    }
