package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.R;
import com.prideren.Helps.CountryHelper;
import com.prideren.Helps.locale.LocaleMapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.user.AccountManager;

/**
 * Formatting of dates, call lengths, phone numbers and language names for the lists and screens.
 */
public class DisplayUtils {

    /** Two messages closer than this share one time label. */
    private static final long MESSAGE_TIME_GAP = 5 * 60 * 1000L;

    public static String formatDate(long millis, String pattern) {
        // A new SimpleDateFormat is made on each call because SimpleDateFormat is not thread-safe,
        // so this can be called from any thread.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Time of a call record: the clock time today, "yesterday", or the date before that.
     */
    public static String formatTime(Resources resources, long millis) {
        int days = daysAgo(millis);
        if (days == 0) {
            return formatDate(millis, "HH:mm");
        } else if (days == 1) {
            return resources.getString(R.string.yesterday);
        }
        return formatDate(millis, "MM/dd");
    }

    /**
     * Day of a record: "today", "yesterday", or the full date.
     */
    public static String formatRelativeDate(Resources resources, long millis) {
        int days = daysAgo(millis);
        if (days == 0) {
            return resources.getString(R.string.today);
        } else if (days == 1) {
            return resources.getString(R.string.yesterday);
        }
        return formatDate(millis, "yyyy/MM/dd");
    }

    /**
     * Length of a call given in seconds, as "1 min 5 s" or "5 s".
     */
    public static String formatCallDuration(Resources resources, long seconds) {
        // For example, 65 s gives "1 min 5 s" and 59 s gives "59 s".
        long minutes = seconds / 60;
        if (minutes > 0) {
            return resources.getString(R.string.call_duration_min_sec, minutes, seconds % 60);
        }
        return resources.getString(R.string.call_duration_sec, seconds);
    }

    /**
     * Seconds as a clock, "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(long seconds) {
        // For example, 3725 gives "1:02:05" and 65 gives "01:05". Locale.US keeps ASCII digits
        // whatever the device language.
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Time label over a chat message, or null when the previous message (lastTime) is less than
     * five minutes older, so both share the earlier label.
     */
    public static String formatMessageTime(long messageDate, long lastTime) throws ParseException {
        // A lastTime of zero or below means there is no previous message, so the label is shown.
        // Math.abs ignores the order of the two messages. Messages 4 minutes apart give null;
        // messages 6 minutes apart get a label.
        if (lastTime > 0 && Math.abs(messageDate - lastTime) < MESSAGE_TIME_GAP) {
            return null;
        }
        if (daysAgo(messageDate) == 0) {
            return formatDate(messageDate, "HH:mm");
        }
        return formatDate(messageDate, "yyyy/MM/dd HH:mm");
    }

    /**
     * Clock time now in the time zone of a country code ("HH:mm"), or "" when the country has none.
     */
    public static String formatTimeInZone(Context context, String countryCode) {
        String zone = CountryHelper.getInstance(context).getTimeZone(countryCode);
        if (TextUtils.isEmpty(zone)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // TimeZone.getTimeZone falls back to GMT for an unknown id, so a bad zone name still gives
        // a time.
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(new Date());
    }

    /**
     * Whether an "HH:mm" time falls between 22:00 and 06:59.
     */
    public static boolean isNightTime(String time) {
        // Rejects text with no colon and text that starts with one, such as ":30".
        if (TextUtils.isEmpty(time) || time.indexOf(':') < 1) {
            return false;
        }
        try {
            int hour = Integer.parseInt(time.substring(0, time.indexOf(':')).trim());
            // The range wraps past midnight: hours 23 and 3 count as night, hours 7 and 21 do not.
            return hour >= 22 || hour < 7;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * How long ago a contact's position was updated; updated is "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatUpdatedAgo(Resources resources, String updated) {
        if (TextUtils.isEmpty(updated)) {
            return "";
        }
        long time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(updated).getTime();
        } catch (ParseException e) {
            // Text that cannot be parsed is shown as it came.
            return updated;
        }
        // Clamped to 0, so a time ahead of the device clock shows 0 minutes. Integer division
        // rounds down: 90 minutes gives 1 hour and 3000 minutes gives 2 days.
        long minutes = Math.max(0, (System.currentTimeMillis() - time) / 60000);
        if (minutes < 60) {
            return resources.getString(R.string.minutes_ago, minutes);
        } else if (minutes < 24 * 60) {
            return resources.getString(R.string.hours_ago, minutes / 60);
        }
        return resources.getString(R.string.days_ago, minutes / (24 * 60));
    }

    public static String getCurrentDate() {
        return formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static String formatPhoneCode(String numeric) {
        if (TextUtils.isEmpty(numeric)) {
            return "";
        }
        return numeric.startsWith("+") ? numeric : "+" + numeric;
    }

    /**
     * Flag drawable of a language code such as "en-US" (the flag of its country), or 0 when there
     * is none.
     */
    public static int getFlagResource(Context context, String langCode) {
        if (TextUtils.isEmpty(langCode)) {
            return 0;
        }
        String country = LocaleMapper.getInstance().getCountryCodes().get(langCode);
        if (TextUtils.isEmpty(country)) {
            return 0;
        }
        // getIdentifier returns 0 when no drawable named ic_<country> exists, for example "ic_us"
        // for country "US".
        return context.getResources().getIdentifier("ic_" + country.toLowerCase(), "drawable", context.getPackageName());
    }

    /**
     * Display name of a language code, or the code itself when it has no name.
     */
    public static String getLanguageName(Context context, String langCode) {
        if (TextUtils.isEmpty(langCode)) {
            return "";
        }
        String name = LocaleMapper.getInstance().getDisplayNames().get(langCode);
        return TextUtils.isEmpty(name) ? langCode : name;
    }

    /**
     * Index letter of a name: its upper-case first letter, or "#" when that is not A-Z.
     */
    public static String getIndexLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        String letter = name.toUpperCase().substring(0, 1);
        // Digits, symbols and letters of other scripts are all indexed under "#".
        return letter.matches("[A-Z]") ? letter : "#";
    }

    /**
     * A phone number without its leading country code (with or without "+").
     */
    public static String removePrefix(String phone, String code) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            return phone;
        }
        // The "+" form is tested first. With code "86", "+8613800138000" and "8613800138000" both
        // become "13800138000". Any number that starts with the code digits loses them.
        if (phone.startsWith("+" + code)) {
            return phone.substring(code.length() + 1);
        }
        if (phone.startsWith(code)) {
            return phone.substring(code.length());
        }
        return phone;
    }

    /**
     * A phone number for display: "+code " and the digits grouped 3-4-4..., e.g. "+86 138 0013 8000".
     */
    public static String groupDigits(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String number = removePrefix(phone, code);
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(code)) {
            sb.append(formatPhoneCode(code)).append(' ');
        }
        // For example, "13800138000" becomes "138 0013 8000". A number shorter than three digits
        // is kept whole.
        int first = Math.min(3, number.length());
        sb.append(number, 0, first);
        for (int i = first; i < number.length(); i += 4) {
            sb.append(' ').append(number, i, Math.min(i + 4, number.length()));
        }
        return sb.toString();
    }

    /**
     * Icon of a call record: outgoing for type 2, incoming for answered (1), missed (3) and
     * rejected (4) calls.
     */
    public static void setCallIcon(ImageView imageView, int dialType) {
        // Only type 2 shows as outgoing. Every other value, including unknown ones, shows the
        // incoming icon.
        imageView.setImageResource(dialType == 2 ? R.mipmap.ic_call_out : R.mipmap.ic_call_in);
    }

    /**
     * Link shared to invite others; a logged-in user's link carries the user's id.
     */
    public static String getSharedUrl(boolean loggedIn) {
        if (loggedIn) {
            return AppConfig.getShareUrl() + "?id=" + AccountManager.getInstance().getId();
        }
        return AppConfig.getShareUrl();
    }

    private static int daysAgo(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Within one year this is the difference of day-of-year, e.g. day 64 and day 63 give 1.
        // Across a year boundary the two midnights are subtracted and divided by one day. A future
        // time gives a negative count, which callers show as a date.
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        }
        return (int) ((startOfDay(now) - startOfDay(then)) / (24 * 3600 * 1000L));
    }

    private static long startOfDay(Calendar c) {
        // Works on a clone so the caller's Calendar is left unchanged.
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }
}
