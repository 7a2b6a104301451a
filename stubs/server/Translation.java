package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.function.Function;

import server.StubServer.Call;
import server.StubServer.Reply;

/**
 * Stands in for the translation services, which can't be had here: the online endpoint of
 * google_translate.Translate (GET /translate_a/single with sl, tl and q, answered in the shape that
 * client reads: [[[translation, text]], null, source language]) and the app server's page
 * translation (POST /translate/getPageTrans with "lang" and "values", a JSON array of texts; the
 * data is one translation per text), which OfflineTranslator falls back on. No translation model is
 * rebuilt: a text's translation is the text marked with the target language, "[lang] text".
 * The online endpoint can be taken down, for the fallback.
 */
public final class Translation {

    private static volatile boolean onlineDown;

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/translate_a/single", Translation::online);
        routes.put("/translate/getPageTrans", Translation::pageTranslation);
    }

    static void reset() {
        onlineDown = false;
    }

    /** Takes the online endpoint down (it answers 503) or brings it back. */
    public static void setOnlineDown(boolean down) {
        onlineDown = down;
    }

    private static String translate(String text, String lang) {
        return "[" + lang + "] " + text;
    }

    private static Reply online(Call call) {
        if (onlineDown) {
            return Reply.fail(503, 503, "translation service unavailable");
        }
        String text = call.field("q");
        JSONArray sentence = new JSONArray().put(translate(text, call.field("tl"))).put(text);
        // The real service, asked with sl=auto, gives the detected language here; this stub echoes
        // sl as sent, so "auto" comes back unchanged.
        return Reply.json(new JSONArray().put(new JSONArray().put(sentence)).put(JSONObject.NULL).put(call.field("sl")));
    }

    private static Reply pageTranslation(Call call) {
        try {
            JSONArray values = new JSONArray(call.field("values"));
            JSONArray translations = new JSONArray();
            for (int i = 0; i < values.length(); i++) {
                translations.put(translate(values.getString(i), call.field("lang")));
            }
            return Reply.ok("", translations);
        } catch (JSONException e) {
            return Reply.fail(400, 400, "values is not a JSON array of texts");
        }
    }
}
