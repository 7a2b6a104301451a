/*
 * Stands in for PinyinUtils of the outside pinyin helper (pinyin.helper.text.util) that the app's
 * pinyin matching and country sorting call, which can't be had here; written on pinyin4j, which is
 * served.
 */
package pinyin.helper.text.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to toneless lower-case pinyin (pinyin4j); other characters are kept as they are.
 */
public class PinyinUtils {

    /**
     * Each Chinese character gives its first reading, with separator between syllables; for
     * example "中国" gives "zhong guo" for the separator " ".
     */
    public static String toPinyin(String text, String separator) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        boolean lastWasSyllable = false;
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(readings[0]);
                lastWasSyllable = true;
            } else {
                if (lastWasSyllable) {
                    sb.append(separator);
                }
                sb.append(c);
                lastWasSyllable = false;
            }
        }
        return sb.toString();
    }
}
