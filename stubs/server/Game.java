package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import server.Accounts.Account;
import server.StubServer.Call;
import server.StubServer.Reply;

/**
 * Stands in for the study-game server (app.api.ApiClient, on AppConfig.getBaseUrl()), written from
 * the game's requests and parsers: the game types of a language, each with its groups (ChannelGroup
 * "channels", read as NearbyUser) and their contents (ExerciseSet lists of entries), and each user's
 * study records. It starts with the study content of game-content.json beside it (English and
 * Chinese), kept in memory: types, groups, contents, entries (words by id, a name per language),
 * and per user the stored study data (/api/storage) and the reported broken answers.
 */
public final class Game {

    private static final String CONTENT_FILE = "stubs/server/game-content.json";

    /** Entries (words) by id: {id, pic_file, eotu_code, names: {lang: name}}. */
    static final Map<Integer, JSONObject> entries = new HashMap<>();
    /** Types in order: {id, names, groups: [{id, user_id, username, pay_type, names, contents}]}. */
    private static final List<JSONObject> types = new ArrayList<>();
    /** Group contents by id: {id, sets: [{key, data: [entry ids], answer: [...]}]}. */
    private static final Map<Integer, JSONObject> contents = new HashMap<>();
    /** Stored study data (the export text) by "user/type/lang". */
    private static final Map<String, String> storage = new HashMap<>();
    /** Broken answers reported, each {user_id, id, lang, qid, broken}. */
    private static final List<JSONObject> brokens = new ArrayList<>();

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/api/getTypes", Game::getTypes);
        routes.put("/api/getGroupContent", Game::getGroupContent);
        routes.put("/api/storage", Game::storage);
        routes.put("/api/saveBroken", Game::saveBroken);
        reset();
    }

    /** Forgets every record and goes back to the starting content. */
    static synchronized void reset() {
        entries.clear();
        types.clear();
        contents.clear();
        storage.clear();
        brokens.clear();
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(CONTENT_FILE)), StandardCharsets.UTF_8));
            JSONArray entryArray = root.getJSONArray("entries");
            for (int i = 0; i < entryArray.length(); i++) {
                entries.put(entryArray.getJSONObject(i).getInt("id"), entryArray.getJSONObject(i));
            }
            JSONArray typeArray = root.getJSONArray("types");
            for (int i = 0; i < typeArray.length(); i++) {
                JSONObject type = typeArray.getJSONObject(i);
                types.add(type);
                JSONArray groups = type.getJSONArray("groups");
                for (int j = 0; j < groups.length(); j++) {
                    JSONArray groupContents = groups.getJSONObject(j).getJSONArray("contents");
                    for (int k = 0; k < groupContents.length(); k++) {
                        contents.put(groupContents.getJSONObject(k).getInt("id"), groupContents.getJSONObject(k));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("study content could not be read from " + CONTENT_FILE, e);
        }
    }

    /** The study data a user stored for a type and language, or null. */
    public static synchronized String storedData(int userId, int type, String lang) {
        return storage.get(userId + "/" + type + "/" + lang);
    }

    /** A name in the language; a thing without one is named in the first language it has. */
    static String name(JSONObject named, String lang) {
        JSONObject names = named.optJSONObject("names");
        if (names == null || names.length() == 0) {
            return "";
        }
        return names.has(lang) ? names.optString(lang) : names.optString(names.keys().next());
    }

    /** The number of entries a content asks, over all its sets. */
    private static int entryCount(JSONObject content) {
        int count = 0;
        JSONArray sets = content.optJSONArray("sets");
        for (int i = 0; sets != null && i < sets.length(); i++) {
            count += sets.optJSONObject(i).optJSONArray("data").length();
        }
        return count;
    }

    /**
     * getTypes: user_id, lang. Answers the types named in the language, each with its groups as
     * channels: the group's content ids as "groups" and their entry counts as "data_num"; "online"
     * is how many users keep study data of the type, "max_value" the type's entry count.
     */
    private static synchronized Reply getTypes(Call call) {
        String lang = call.field("lang");
        try {
            JSONArray list = new JSONArray();
            for (JSONObject type : types) {
                JSONArray channels = new JSONArray();
                long maxValue = 0;
                JSONArray groups = type.getJSONArray("groups");
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject group = groups.getJSONObject(i);
                    JSONArray ids = new JSONArray();
                    JSONObject dataNum = new JSONObject();
                    JSONArray groupContents = group.getJSONArray("contents");
                    for (int j = 0; j < groupContents.length(); j++) {
                        JSONObject content = groupContents.getJSONObject(j);
                        ids.put(content.getInt("id"));
                        dataNum.put(String.valueOf(content.getInt("id")), entryCount(content));
                        maxValue += entryCount(content);
                    }
                    channels.put(new JSONObject().put("id", group.getInt("id")).put("name", name(group, lang))
                            .put("sort_type", 0).put("pay_type", group.optInt("pay_type")).put("pay_cost", 0)
                            .put("free_time", 0).put("user_id", group.getInt("user_id"))
                            .put("username", group.optString("username")).put("latitude", "").put("longitude", "")
                            .put("avatar", "").put("groups", ids).put("data_num", dataNum));
                }
                int online = 0;
                for (String key : storage.keySet()) {
                    if (key.endsWith("/" + type.getInt("id") + "/" + lang)) {
                        online++;
                    }
                }
                list.put(new JSONObject().put("id", type.getInt("id")).put("name", name(type, lang))
                        .put("online", online).put("max_value", maxValue).put("channels", channels));
            }
            return Reply.ok("", list);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * getGroupContent: user_id, lang, group_id (a content id, or a user's item). Answers its exercise sets, each
     * {key, data: [{id, name, pic_file, eotu_code}], answer}, the entries named in the language.
     */
    private static synchronized Reply getGroupContent(Call call) {
        JSONObject content = contents.get(parseInt(call.field("group_id")));
        if (content == null) {
            content = GameEditing.content(parseInt(call.field("group_id")));
        }
        if (content == null) {
            return Reply.fail(404, 404, "no such group");
        }
        try {
            JSONArray sets = new JSONArray();
            JSONArray stored = content.getJSONArray("sets");
            for (int i = 0; i < stored.length(); i++) {
                JSONObject set = stored.getJSONObject(i);
                JSONArray data = new JSONArray();
                JSONArray ids = set.getJSONArray("data");
                for (int j = 0; j < ids.length(); j++) {
                    JSONObject entry = entries.get(ids.optInt(j));
                    if (entry == null) {
                        continue;
                    }
                    data.put(new JSONObject().put("id", entry.getInt("id")).put("name", name(entry, call.field("lang")))
                            .put("pic_file", entry.optString("pic_file")).put("eotu_code", entry.optString("eotu_code")));
                }
                JSONArray answer = set.optJSONArray("answer");
                sets.put(new JSONObject().put("key", set.getInt("key")).put("data", data)
                        .put("answer", answer == null ? new JSONArray() : answer));
            }
            return Reply.ok("", sets);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * storage: GET with lang, type, key answers the caller's stored study data (an empty object
     * when none); POST with value, lang, key, type keeps it.
     */
    private static synchronized Reply storage(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        String key = account.userId + "/" + parseInt(call.field("type")) + "/" + call.field("lang");
        if (call.fields.containsKey("value")) {
            storage.put(key, call.field("value"));
            return Reply.ok("saved", null);
        }
        try {
            String stored = storage.get(key);
            return Reply.ok("", stored == null || stored.isEmpty() ? new JSONObject() : new JSONObject(stored));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** saveBroken: id, lang, qid, broken. Keeps the caller's report of a wrong answer. */
    private static synchronized Reply saveBroken(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        try {
            brokens.add(new JSONObject().put("user_id", account.userId).put("id", parseInt(call.field("id")))
                    .put("lang", call.field("lang")).put("qid", parseInt(call.field("qid")))
                    .put("broken", call.field("broken")));
            return Reply.ok("saved", null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
