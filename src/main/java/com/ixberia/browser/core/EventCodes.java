/*
 * Declares the integer codes carried by EventMessage posts on the EventBus, each drawn from
 * IdGenerator.nextId() when the class initializes, on top of the codes inherited from the library
 * EventCodes class. Fields initialize in the order written, so the position of a nextId() field
 * decides which value it receives. An alias field copies another field's value, so posts and
 * handlers under either name meet. Because the values come from a method call they are not
 * compile-time constants: they cannot be case labels in a switch, and code must compare against
 * these fields, never literal numbers.
 */
package com.ixberia.browser.core;

import com.zenvalix.broadcast.IdGenerator;

public class EventCodes extends com.ixberia.libcore.EventCodes {
    /**
     * Java initializes the superclass's static fields before these, so inherited codes such as
     * EVENT_FINISH_ACTIVITY already hold their values when the aliases below read them.
     */
    public static final int HOME_NAVIGATION_REFRESH = IdGenerator.nextId();//首页导航刷新
    public static final int PAGE_SWITCH = IdGenerator.nextId();//页面切换
    public static final int PAGE_FORWARD_BACK = IdGenerator.nextId();//前进后退
    public static final int BOOKMARKS_CLEARED = IdGenerator.nextId();//清除书签
    public static final int BOOKMARK_REMOVED = IdGenerator.nextId();//移除书签
    public static final int OPEN_PAGE = IdGenerator.nextId();//跳转到指定页面
    public static final int KEYWORD_DELETED = IdGenerator.nextId();//关键词删除了
    public static final int KEYWORD_ENABLED = IdGenerator.nextId();//关键词启用了
    public static final int SYSTEM_BROWSER_VISIBILITY_CHANGED = IdGenerator.nextId();//系统浏览器显示状态改变
    public static final int PAGE_REFRESH = IdGenerator.nextId();//页面刷新
    public static final int PAGE_SCROLL_BOUNCE = IdGenerator.nextId();//页面滑动回弹
    /**
     * Fields without a descriptive name still call nextId(), so deleting one changes the value
     * that every field after it receives.
     */
    public static final int EVENT_12 = IdGenerator.nextId();
    public static final int HAND_MODE_SWITCH = IdGenerator.nextId();//左右手模式切换
    public static final int INTERRUPT = IdGenerator.nextId();//中断广播
    public static final int EVENT_15 = IdGenerator.nextId();
    public static final int VOICE_MODE_SWITCH = IdGenerator.nextId();//语音模式切换
    public static final int RECITE_SOUND_PLAY = IdGenerator.nextId();//背诵声音播放
    public static final int RECITE_SOUND_ICON_RESET = IdGenerator.nextId();//背诵声音图标还原
    public static final int EVENT_19 = IdGenerator.nextId();
    public static final int X_ICON = IdGenerator.nextId();//x图标
    public static final int EVENT_21 = IdGenerator.nextId();
    public static final int EVENT_22 = IdGenerator.nextId();
    public static final int HOME_SHOWN = IdGenerator.nextId();//首页显示
    public static final int EVENT_24 = IdGenerator.nextId();
    public static final int HOME_WIDGETS_LOADED = IdGenerator.nextId();//首页零散控件加载过来
    public static final int TIME_WIDGET_CLICKED = IdGenerator.nextId();//时间控件点击
    public static final int TODAY_PICTURE = IdGenerator.nextId();//今日图片
    public static final int AUTO_RENDER_FINISHED = IdGenerator.nextId();//自动渲染完成
    public static final int APP_TO_FOREGROUND = IdGenerator.nextId();//程序转到前台
    public static final int SHOW_PAGE_SETTINGS_MORE = IdGenerator.nextId();//弹出页面设置更多页面
    public static final int BOOKMARKS_CHANGED = IdGenerator.nextId();//书签有改变
    public static final int SOUND_SETTINGS = IdGenerator.nextId();//声音设置
    public static final int TRAFFIC_MONITOR = IdGenerator.nextId();//流量监控
    public static final int FETCH_RECITE = IdGenerator.nextId();//获取背诵
    public static final int REMOVE_RECITE_ANIMATION = IdGenerator.nextId();//删除背诵动画
    public static final int PAUSE_AUDIO = IdGenerator.nextId();//暂停播放音频
    public static final int RELEASE_RECITE_DISPLAY = IdGenerator.nextId();//释放显示背诵
    public static final int LAST_SAVED_MODULE_DATA = IdGenerator.nextId();//上一次保存的模块数据
    public static final int REFRESH_CHECK_IN_UI = IdGenerator.nextId();//刷新打卡记录相关UI
    public static final int ACCOUNT_UPGRADED = IdGenerator.nextId();//当前账号升级
    public static final int REFRESH_DISCOVER = IdGenerator.nextId();//刷新发现
    public static final int FIRST_INTERSTITIAL_AD = IdGenerator.nextId();//第一次调用插屏广告
    public static final int EVENT_43 = IdGenerator.nextId();
    public static final int CASH_COUNT_CHANGED = IdGenerator.nextId();//改变CASH抬斤数量
    public static final int EVENT_45 = IdGenerator.nextId();
    public static final int DELETE_BOOKMARK = IdGenerator.nextId();//删除书签逻辑
    public static final int HOME_RECITE_FULL_CLICKED = IdGenerator.nextId();//首页背诵显示完整点击
    public static final int STUDY_PLAN_CHANGED = IdGenerator.nextId();//改变学习计划
    public static final int SHOW_RECITE_SUCCESS_ANIMATION = IdGenerator.nextId();//展示背诵成功动画
    public static final int OPEN_AI_TUTOR = IdGenerator.nextId();//添加首页功能直接跳转到AI助教
    public static final int VIP_EXPIRED = IdGenerator.nextId();//VIP过期广播
    public static final int EVENT_52 = IdGenerator.nextId();
    public static final int SHOW_HOME_NOTICE_DIALOG = IdGenerator.nextId();//首页需要弹出通知dialog
    public static final int EVENT_54 = IdGenerator.nextId();
    public static final int OPEN_PERMISSION_SETTINGS = IdGenerator.nextId();//广播权限点击跳转设置页面
    public static final int DAILY_REVIEW_CHANGED = IdGenerator.nextId();//天天回顾改变
    public static final int SPEAKING_ENGLISH_TO_CHINESE = IdGenerator.nextId();//练口语时英转中
    public static final int LAYOUT_ICON_HIDDEN_CLICKED = IdGenerator.nextId();//点击mLayoutIcon布局隐藏的功能回调
    public static final int PRIVACY_POLICY_CLICKED = IdGenerator.nextId();//用户点击隐私政策
    public static final int GUARD_SERVICE_SHOWN = IdGenerator.nextId();//守护服务要求集开显示出来
    public static final int REFRESH_NOTICE = IdGenerator.nextId();//刷新公告
    /**
     * BookmarkSync posts this when it finds no network before a sync or an upload.
     */
    public static final int NETWORK_UNAVAILABLE_EVENT = IdGenerator.nextId();//网络不可用
    public static final int COUNTDOWN_DATA_COLLECTED = IdGenerator.nextId();//倒计时完成资料采集
    public static final int REFRESH_TOOLS = IdGenerator.nextId();//刷新工具
    public static final int EVENT_65 = IdGenerator.nextId();
    public static final int EVENT_66 = IdGenerator.nextId();
    public static final int DISCOVER_AD = IdGenerator.nextId();//王者携带广告发现
    public static final int VOICE_HEADSET_HINT = IdGenerator.nextId();//APP内部提示理由能开启语音为游标耳机考虑
    public static final int KEYBOARD_STUDY_BUTTON_REFRESH = IdGenerator.nextId();//当前页键盘是否是学习按钮刷新
    public static final int EVENT_70 = IdGenerator.nextId();
    public static final int SHORT_VIDEO_PRELOAD = IdGenerator.nextId();//短视频预加载
    public static final int SCHEDULE_FINISHED = IdGenerator.nextId();//课表完成

    /*
     * Codes added after the positional fields above, so the ids before them keep their values.
     * A code that is posted under one name and handled under another with the same payload is one
     * constant with two names: the posting name is declared equal to the handling name.
     */
    public static final int EVENT_04 = IdGenerator.nextId();//网页加载状态更新
    public static final int EVENT_05 = IdGenerator.nextId();
    public static final int EVENT_07 = IdGenerator.nextId();//强制刷新网页
    public static final int EVENT_08 = IdGenerator.nextId();
    public static final int EVENT_09 = IdGenerator.nextId();
    public static final int EVENT_10 = IdGenerator.nextId();//网页设置改变
    public static final int EVENT_14 = IdGenerator.nextId();
    public static final int EVENT_16 = IdGenerator.nextId();
    public static final int EVENT_17 = IdGenerator.nextId();//刷新网页
    public static final int EVENT_18 = IdGenerator.nextId();//停止加载
    public static final int EVENT_23 = IdGenerator.nextId();
    public static final int EVENT_25 = IdGenerator.nextId();
    public static final int EVENT_26 = IdGenerator.nextId();
    public static final int EVENT_27 = IdGenerator.nextId();
    public static final int EVENT_28 = IdGenerator.nextId();
    public static final int EVENT_29 = IdGenerator.nextId();
    public static final int EVENT_30 = IdGenerator.nextId();//退出首页编辑
    public static final int EVENT_31 = IdGenerator.nextId();//重新加载首页项目
    public static final int EVENT_32 = IdGenerator.nextId();
    public static final int EVENT_37 = IdGenerator.nextId();//刷新首页
    public static final int EVENT_38 = IdGenerator.nextId();//添加首页项目(json)
    public static final int EVENT_39 = IdGenerator.nextId();//更新首页项目{domain,json}
    public static final int EVENT_40 = IdGenerator.nextId();//移除首页项目
    public static final int EVENT_41 = IdGenerator.nextId();//首页链接{url,pageType,targetId}
    public static final int EVENT_42 = IdGenerator.nextId();
    public static final int EVENT_47 = IdGenerator.nextId();//页内查找
    public static final int EVENT_51 = IdGenerator.nextId();//点击广告{id,url}
    public static final int EVENT_55 = IdGenerator.nextId();
    public static final int EVENT_56 = IdGenerator.nextId();
    public static final int EVENT_57 = IdGenerator.nextId();
    public static final int EVENT_67 = IdGenerator.nextId();
    public static final int EVENT_68 = IdGenerator.nextId();//打开阅读首页
    public static final int EVENT_71 = IdGenerator.nextId();//删除阅读文件
    public static final int ACTIVITY_STATE = IdGenerator.nextId();
    public static final int ADD_SUBSCRIPTION = IdGenerator.nextId();//朗读/查找结果 SelectionState
    public static final int ALLOW_MOBILE_DOWNLOAD = IdGenerator.nextId();
    public static final int AUTH_CHANGED = IdGenerator.nextId();
    public static final int BOOKMARK_FOLDER_CHANGED = IdGenerator.nextId();
    public static final int BOOKMARKS_UPDATED = IdGenerator.nextId();
    public static final int CALL_PHONE = IdGenerator.nextId();
    public static final int CHECK_AD = IdGenerator.nextId();
    public static final int CLOSE_TAB = IdGenerator.nextId();//关闭标签(标签tag)
    public static final int DOWNLOAD_CHANGED = IdGenerator.nextId();
    public static final int DOWNLOAD_PATH_CHANGE = IdGenerator.nextId();
    public static final int DOWNLOAD_PROGRESS = IdGenerator.nextId();
    public static final int DOWNLOAD_UPDATE = IdGenerator.nextId();
    public static final int EVENT_FLOAT_AD_TICK = IdGenerator.nextId();
    public static final int EVENT_LOGIN = IdGenerator.nextId();
    public static final int FEEDBACK_EVENT = IdGenerator.nextId();//意见反馈
    public static final int GET_AD_SUCCESS = IdGenerator.nextId();//广告数据("1")
    public static final int INCOGNITO_MODE_CHANGED = IdGenerator.nextId();
    public static final int LOAD_URL = IdGenerator.nextId();//当前标签加载{pc,url,extra}
    public static final int LOGOUT = IdGenerator.nextId();
    public static final int LOOP_ALARM = CHECK_AD;//the alarm's tick: is an ad due
    public static final int MAIN_SEARCH = IdGenerator.nextId();
    public static final int NEW_TAB_URL = IdGenerator.nextId();//新标签打开url
    public static final int OPEN_DIRECTOR = IdGenerator.nextId();
    public static final int OPEN_DOWNLOAD_FILE = IdGenerator.nextId();
    public static final int OPEN_LIVE = IdGenerator.nextId();
    public static final int OPEN_NARRATOR = IdGenerator.nextId();
    public static final int OPEN_READER = IdGenerator.nextId();//阅读器打开文件(path)
    public static final int ORIENTATION = IdGenerator.nextId();//横屏("1")
    public static final int READ_PARAMS = IdGenerator.nextId();//朗读{content,lang}
    public static final int REQUEST_CAMERA = IdGenerator.nextId();
    public static final int REQUEST_FILE_SELECT = IdGenerator.nextId();
    public static final int SHORTCUT = IdGenerator.nextId();//快捷方式{id,no,name,url}
    public static final int SHOW_AD = IdGenerator.nextId();
    public static final int SHOW_MESSAGE = IdGenerator.nextId();
    public static final int SKIP_AD = IdGenerator.nextId();
    public static final int STOP_READ = IdGenerator.nextId();
    public static final int TABS_CHANGED = IdGenerator.nextId();
    public static final int TOP_MENU_CHANGED = IdGenerator.nextId();
    public static final int TTS_SETTINGS = IdGenerator.nextId();
    public static final int UNAUTHORIZED = IdGenerator.nextId();
    public static final int VOICE = IdGenerator.nextId();
    public static final int WEB_CALLBACK_4114 = IdGenerator.nextId();
    public static final int WEB_CALLBACK_4116 = IdGenerator.nextId();

    // Posted under these names, handled under the name they equal.
    public static final int AD_DATA_UPDATED = GET_AD_SUCCESS;
    /**
     * An alias must be declared below the field it copies: an unqualified forward reference does
     * not compile, and a qualified one such as EventCodes.LOGOUT would read 0 before LOGOUT is
     * set.
     */
    public static final int EVENT_LOGOUT = LOGOUT;
    /**
     * EVENT_58 shares CLOSE_TAB's value, so handlers checking CLOSE_TAB also match posts under
     * EVENT_58.
     */
    public static final int EVENT_58 = CLOSE_TAB;
    /**
     * Copies a positional field rather than drawing a new id, and differs from NEW_TAB_URL, so
     * opening a LinkItem and opening a url string in a new tab are separate codes.
     */
    public static final int NEW_TAB_LOAD_URL = EVENT_45;//新标签打开书签(LinkItem)
    /**
     * EVENT_44 and SHARE both equal LOAD_URL, so all three names reach the same current-tab
     * loading handler.
     */
    public static final int EVENT_44 = LOAD_URL;
    public static final int SHARE = LOAD_URL;
    /**
     * Despite its name, LOAD_URL_EVENT equals NEW_TAB_URL, not LOAD_URL, so posts under it are
     * handled as new-tab opens; OPEN_URL does the same.
     */
    public static final int LOAD_URL_EVENT = NEW_TAB_URL;
    public static final int OPEN_URL = NEW_TAB_URL;
    /**
     * Stays a different code from OPEN_READER even though both carry a path, so a reader in a new
     * tab and a reader opened in place are handled apart.
     */
    public static final int NEW_TAB_READER = EVENT_70;//新标签打开阅读器(path)
    /**
     * OPEN_FILE, OPEN_DOCUMENT and OPEN_DOC_EVENT are three more names for OPEN_READER.
     */
    public static final int OPEN_FILE = OPEN_READER;
    public static final int OPEN_DOCUMENT = OPEN_READER;
    public static final int OPEN_DOC_EVENT = OPEN_READER;
    public static final int EVENT_33 = ORIENTATION;
    /**
     * EVENT_34 and SPEAK both equal READ_PARAMS and so carry its {content,lang} payload; EVENT_35
     * and STOP_SPEAK likewise both equal STOP_READ.
     */
    public static final int EVENT_34 = READ_PARAMS;
    /**
     * SHOW_SOURCE, SELECT_CONTENT and SHARE_PAGE copy positional fields, so their values follow
     * the order of the first block.
     */
    public static final int SHOW_SOURCE = EVENT_26;
    public static final int SELECT_CONTENT = EVENT_27;
    public static final int SHARE_PAGE = EVENT_54;
    public static final int SPEAK = READ_PARAMS;
    public static final int EVENT_35 = STOP_READ;
    public static final int EVENT_46 = MAIN_SEARCH;
    public static final int EVENT_03 = VOICE;
    public static final int STOP_SPEAK = STOP_READ;
    public static final int TTS_SETTING_EVENT = TTS_SETTINGS;
    public static final int EVENT_72 = ADD_SUBSCRIPTION;
    /**
     * Three names for EVENT_41; a handler checking any one of them matches posts under all three.
     */
    public static final int OPEN_URL_EVENT = EVENT_41;
    public static final int OPEN_PAGE_EVENT = EVENT_41;
    public static final int LOAD_LINK = EVENT_41;
    /**
     * ADD_HOME_ITEM, ADD_HOME_ITEM_EVENT and ADD_APP all equal EVENT_38, while
     * UPDATE_HOME_ITEM_EVENT equals EVENT_39, so adding and updating home items stay separate
     * codes.
     */
    public static final int ADD_HOME_ITEM = EVENT_38;
    public static final int ADD_HOME_ITEM_EVENT = EVENT_38;
    public static final int ADD_APP = EVENT_38;
    public static final int UPDATE_HOME_ITEM_EVENT = EVENT_39;
    /**
     * Shares EVENT_31, the code for reloading home items.
     */
    public static final int APP_LIST_UPDATED_EVENT = EVENT_31;
    public static final int WEB_SETTINGS_CHANGED = EVENT_10;
    /**
     * Both spellings of the download-path code hold one value.
     */
    public static final int DOWNLOAD_PATH_CHANGED = DOWNLOAD_PATH_CHANGE;
    public static final int OPEN_WORD_READER = EVENT_68;
    /**
     * REFRESH_PAGE equals EVENT_07, which differs from both PAGE_REFRESH and EVENT_17, so these
     * three refresh codes are handled separately.
     */
    public static final int REFRESH_PAGE = EVENT_07;
    /**
     * Takes the value of the inherited EVENT_FINISH_ACTIVITY.
     */
    public static final int EXIT_EVENT = EVENT_FINISH_ACTIVITY;
    /**
     * Copies a positional field and is a different code from REQUEST_FILE_SELECT and its alias
     * REQUEST_CHOOSE_FILE.
     */
    public static final int REQUEST_FILE_CHOOSER = EVENT_19;//选择文件(网页上传)
    /**
     * EVENT_20 posts match REQUEST_CAMERA handlers.
     */
    public static final int EVENT_20 = REQUEST_CAMERA;//拍照(网页上传)
    public static final int REQUEST_CHOOSE_FILE = REQUEST_FILE_SELECT;
}
