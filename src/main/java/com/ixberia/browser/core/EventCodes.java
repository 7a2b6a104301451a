package com.ixberia.browser.core;

import com.zenvalix.broadcast.IdGenerator;

/**
 * Each id is assigned at class load in declaration order, so inserting or reordering fields shifts
 * every later value. Do not persist these ids or compare them across builds.
 */
public class EventCodes extends com.ixberia.libcore.EventCodes {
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
     * Fields named EVENT_n hold slots whose meaning is not recorded here; keep them so the ids
     * after them do not shift.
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
     * BookmarkSync posts this event when there is no network connection.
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
}
