package com.ixberia.browser.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixberia.browser.ui.AddHomeItemActivity;
import com.game.ui.GameMainActivity;
import com.zenvalix.broadcast.EventMessage;
import com.prideren.Activites.ContactsActivity;

import org.greenrobot.eventbus.EventBus;

public class DeepLinkRouter {

    public static String directoryUri = "eotu://directory";
    public static String languageGameUri = "eotu://language_game";//语言游戏
    public static String addAppUri = "eotu://add_app";//增加桌面APP
    public static String homeUri = "eotu://home";//主页
    public static String wordReaderUri = "eotu://word_reader";//生词本

    public static boolean isEotuUri(String uri) {
        if (TextUtils.isEmpty(uri))
            return false;
        if (uri.startsWith("eotu://"))
            return true;
        return false;
    }

    /**
     * Null or empty input returns at once, and so does a link that matches no branch. The branches
     * are tried in order and the first match wins.
     */
    public static void openUri(Context context, String uri) {
        if (TextUtils.isEmpty(uri))
            return;

        if (directoryUri.equals(uri) || uri.endsWith("directory")) {
            ContactsActivity.start(context, 0);
            return;
        }

        if (addAppUri.equals(uri) || uri.endsWith("add_app")) {
            AddHomeItemActivity.start(context);
            return;
        }

        if (languageGameUri.equals(uri) || uri.endsWith("language_game")) {
            context.startActivity(new Intent(context, GameMainActivity.class));
            return;
        }

        if (wordReaderUri.equals(uri) || uri.endsWith("word_reader")) {
            // The word reader is not started directly: it opens through whichever subscriber
            // handles OPEN_WORD_READER.
            EventBus.getDefault().post(new EventMessage(EventCodes.OPEN_WORD_READER));
            return;
        }
    }
}
