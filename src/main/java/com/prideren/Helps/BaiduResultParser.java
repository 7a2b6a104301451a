/*
 * Parses translation replies in two ways. extractText pulls a quoted text value out of a raw
 * string with a regex. parseTranslation reads a JSON object with Gson into a BaiduTranslateBean:
 * it fills the language codes and joins the source and translated segments of the trans_result
 * array. Field checks go through hasValue, so an absent or blank field becomes an empty string
 * rather than a null in the bean.
 */
package com.prideren.Helps;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prideren.Beans.BaiduTranslateBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaiduResultParser {

    // 从初始的Json串中提取出"text:"
    public static String extractText(String jsonText) {
        // Group 2 is greedy and cannot cross a newline, so on one line it runs from the first
        // "text":" to the last ", "event"; for {"text":"hi", "event":1} it captures hi.
        String regex = "(\"text\":\")(.*)(\", \"event\")";
        String resultText = jsonText;
        Pattern r = Pattern.compile(regex);
        Matcher m = r.matcher(resultText);
        // Each match overwrites resultText, so the last match wins; with no match the input string
        // is returned unchanged.
        while (m.find()) {
            resultText = m.group(2);
        }
        return resultText;
    }

    // 解析百度翻译的回复，提取源语言、目标语言、结果和目标
    static public BaiduTranslateBean parseTranslation(String json) {
        BaiduTranslateBean bean = new BaiduTranslateBean();
        JsonParser jp = new JsonParser();
        // A malformed string or a top level that is not an object throws here, and nothing in this
        // method catches it.
        JsonObject jo = jp.parse(json).getAsJsonObject();

        // 判断源语言和目标语言是否已经设置
        if (hasValue(jo, "from")) {
            String source = jo.get("from").getAsString();
            bean.setFromLang(source);
        } else {
            bean.setFromLang("");
        }
        if (hasValue(jo, "to")) {
            String target = jo.get("to").getAsString();
            bean.setToLang(target);
        } else {
            bean.setToLang("");
        }

        // 如果结果为NULL，设置为空串，避免后续CRASH
        if (jo.getAsJsonArray("trans_result") == null) {
            bean.setDst("");
            bean.setSrc("");
            return bean;
        }

        // 将结果设置，有多个结果时用\n分隔
        JsonArray array = jo.getAsJsonArray("trans_result");
        StringBuilder src = new StringBuilder();
        StringBuilder dst = new StringBuilder();
        // Segments are joined with newlines: [{src:a,dst:x},{src:b,dst:y}] gives src "a\nb" and
        // dst "x\ny". A segment lacking a value adds nothing, so the two strings can end up with
        // different line counts.
        for (int i = 0; i < array.size(); i++) {
            jo = array.get(i).getAsJsonObject();
            if (hasValue(jo, "src")) {
                if (src.length() > 0) {
                    src.append("\n" + jo.get("src").getAsString());
                } else {
                    src.append(jo.get("src").getAsString());
                }
            } else {
                src.append("");
            }
            if (hasValue(jo, "dst")) {
                if (dst.length() > 0) {
                    dst.append("\n" + jo.get("dst").getAsString());
                } else {
                    dst.append(jo.get("dst").getAsString());
                }
            } else {
                dst.append("");
            }
        }

        // 返回解析的结果
        if (TextUtils.isEmpty(src.toString())) {
            bean.setSrc("");
        } else {
            bean.setSrc(src.toString());
        }
        if (TextUtils.isEmpty(dst.toString())) {
            bean.setDst("");
        } else {
            bean.setDst(dst.toString());
        }
        return bean;
    }

    // 判断目标对象中是否包含了指定key的值
    private static boolean hasValue(JsonObject jo, String src) {
        // A key counts only when it exists and its value, read as a string, is non-empty; a number
        // such as 5 counts because getAsString gives "5".
        return jo != null && !TextUtils.isEmpty(src) && jo.has(src) && !TextUtils.isEmpty(jo.get(src).getAsString());
    }
}
