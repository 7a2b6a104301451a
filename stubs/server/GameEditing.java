package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import server.Accounts.Account;
import server.StubServer.Call;
import server.StubServer.Reply;

/**
 * Stands in for the study-game server's edit and correct requests (app.api.ApiClient), written
 * from the game's requests and parsers, beside Game (whose entries it shares): the word classes,
 * words created by users (with their pictures, served back), each user's groups (records of a
 * type and a group word with their data, status -1 saved, 0 committed, 1 success, 2 fail) and
 * the corrections users send. All kept in memory.
 */
public final class GameEditing {

    /** The word classes: a name per language. */
    private static final String[][] CLASSES = {{"noun", "名词"}, {"verb", "动词"}, {"adjective", "形容词"}};

    /** Pictures of words, by entry id. */
    private static final Map<Integer, byte[]> pictures = new HashMap<>();
    /** Users' group records: {id, user_id, lang, type, content, datas, is_over, status, brokens}. */
    private static final List<JSONObject> records = new ArrayList<>();
    /** Corrections sent: {user_id, id, group_id, qid, lang, content}. */
    private static final List<JSONObject> corrections = new ArrayList<>();
    private static int nextId;

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/api/getClasses", call -> getClasses());
        routes.put("/api/getEntryData", GameEditing::getEntryData);
        routes.put("/api/getSearchData", GameEditing::getSearchData);
        routes.put("/api/createWord", call -> saveWord(call, false));
        routes.put("/api/saveEntry", call -> saveWord(call, true));
        routes.put("/api/pic", GameEditing::picture);
        routes.put("/api/saveGamedata", GameEditing::saveGameData);
        routes.put("/api/getUserDatas", call -> userDatas(call, false));
        routes.put("/api/getUserTypeDatas", call -> userDatas(call, true));
        routes.put("/api/getGroupDatas", GameEditing::getGroupDatas);
        routes.put("/api/sendProgram", GameEditing::sendProgram);
        routes.put("/api/delGameGroup", GameEditing::delGameGroup);
        routes.put("/api/delGameData", GameEditing::delGameData);
        routes.put("/api/changeProgram", GameEditing::changeProgram);
        routes.put("/api/updateEntry", GameEditing::updateEntry);
        routes.put("/api/saveBrokens", GameEditing::saveBrokens);
        reset();
    }

    static void reset() {
        synchronized (Game.class) {
            pictures.clear();
            records.clear();
            corrections.clear();
            nextId = 10000;
        }
    }

    /** The groups a user keeps, as the server lists them. */
    public static List<JSONObject> groups(int userId) {
        synchronized (Game.class) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject record : records) {
                if (record.optInt("user_id") == userId) {
                    list.add(record);
                }
            }
            return list;
        }
    }

    /** A reviewer's verdict on a committed group: status 1 success, 2 fail. */
    public static void review(int userId, int group, boolean success) {
        synchronized (Game.class) {
            for (JSONObject record : groups(userId)) {
                if (record.optInt("content") == group) {
                    put(record, "status", success ? 1 : 2);
                }
            }
        }
    }

    /** The corrections sent, oldest first. */
    public static List<JSONObject> corrections() {
        synchronized (Game.class) {
            return new ArrayList<>(corrections);
        }
    }

    /** The name of a word in a language, or "". */
    public static String word(int id, String lang) {
        synchronized (Game.class) {
            JSONObject entry = Game.entries.get(id);
            return entry == null ? "" : Game.name(entry, lang);
        }
    }

    /** The picture kept for a word, or null. */
    public static byte[] picture(int id) {
        synchronized (Game.class) {
            return pictures.get(id);
        }
    }

    /** A user's item (a record) as a content, {sets: its data}, or null. */
    static JSONObject content(int id) {
        for (JSONObject record : records) {
            if (record.optInt("id") == id) {
                try {
                    return json("sets", new JSONArray(record.optString("datas")));
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** getClasses: the word classes, each named in every language. */
    private static Reply getClasses() {
        JSONArray list = new JSONArray();
        for (String[] names : CLASSES) {
            list.put(json("en", names[0], "zh_cn", names[1]));
        }
        return Reply.ok("", list);
    }

    /** getEntryData: id. The word with its name in each language. */
    private static Reply getEntryData(Call call) {
        synchronized (Game.class) {
            JSONObject entry = Game.entries.get(Accounts.parseInt(call.field("id")));
            if (entry == null) {
                return Reply.fail(404, 404, "no such entry");
            }
            JSONObject data = json("id", entry.optInt("id"), "pic_file", entry.optString("pic_file"),
                    "class", entry.optInt("class"), "user_id", entry.optInt("user_id"), "p_lang", entry.optString("p_lang"));
            JSONObject names = entry.optJSONObject("names");
            for (Iterator<String> it = names.keys(); it.hasNext(); ) {
                String lang = it.next();
                put(data, lang, names.optString(lang));
            }
            return Reply.ok("", data);
        }
    }

    /** getSearchData: keyword, lang. The words of that name in the language, as "check". */
    private static Reply getSearchData(Call call) {
        synchronized (Game.class) {
            JSONArray check = new JSONArray();
            for (JSONObject entry : Game.entries.values()) {
                JSONObject names = entry.optJSONObject("names");
                if (names.optString(call.field("lang")).equalsIgnoreCase(call.field("keyword"))) {
                    check.put(json("id", entry.optInt("id"), "class", entry.optInt("class"),
                            "pic_file", entry.optString("pic_file"), "user_id", entry.optInt("user_id")));
                }
            }
            return Reply.json(json("status", "0", "msg", "", "check", check));
        }
    }

    /**
     * createWord: lang, content; answers the new word's id at the root. saveEntry: lang, class,
     * content, pic_radio and the picture as "file"; answers {id, pic_file}.
     */
    private static Reply saveWord(Call call, boolean withPicture) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        synchronized (Game.class) {
            int id = nextId++;
            JSONObject entry = json("id", id, "user_id", account.userId, "class", Accounts.parseInt(call.field("class")),
                    "pic_file", "", "p_lang", call.field("lang"), "names", json(call.field("lang"), call.field("content")));
            if (withPicture && call.parts.get("file") != null) {
                pictures.put(id, call.parts.get("file"));
                put(entry, "pic_file", StubServer.baseUrl() + "/api/pic?id=" + id);
            }
            Game.entries.put(id, entry);
            if (!withPicture) {
                return Reply.json(json("status", "0", "msg", "", "id", id));
            }
            return Reply.ok("saved", json("id", id, "pic_file", entry.optString("pic_file")));
        }
    }

    /** pic: id. A word's picture. */
    private static Reply picture(Call call) {
        byte[] picture = picture(Accounts.parseInt(call.field("id")));
        return picture == null ? Reply.fail(404, 404, "no such picture") : Reply.raw("image/png", picture);
    }

    /**
     * saveGamedata: lang, type, content (the group word), datas, is_over, and id to update a
     * record the caller has; a new record is saved (status -1). Answers {id}.
     */
    private static Reply saveGameData(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        synchronized (Game.class) {
            JSONObject record = find(account.userId, "id", Accounts.parseInt(call.field("id")));
            if (record == null) {
                record = json("id", nextId++, "user_id", account.userId, "status", -1, "brokens", "");
                records.add(record);
            }
            put(record, "lang", call.field("lang"));
            put(record, "type", Accounts.parseInt(call.field("type")));
            put(record, "content", Accounts.parseInt(call.field("content")));
            put(record, "datas", call.field("datas"));
            put(record, "is_over", Accounts.parseInt(call.field("is_over")));
            return Reply.ok("saved", json("id", record.optInt("id")));
        }
    }

    /**
     * getUserDatas: the caller's groups; getUserTypeDatas: lang, type, those of the type. Each is
     * {id (the group word), name, pic_file, lang, type, type_name, groups (its data), status,
     * is_over, brokens (its items' brokens by item id)}.
     */
    private static Reply userDatas(Call call, boolean ofType) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        synchronized (Game.class) {
            Map<Integer, JSONObject> listed = new LinkedHashMap<>();
            for (JSONObject record : groups(account.userId)) {
                String lang = record.optString("lang");
                if (ofType && (!lang.equals(call.field("lang"))
                        || record.optInt("type") != Accounts.parseInt(call.field("type")))) {
                    continue;
                }
                JSONObject group = listed.get(record.optInt("content"));
                if (group == null) {
                    JSONObject word = Game.entries.get(record.optInt("content"));
                    group = json("id", record.optInt("content"), "name", word(record.optInt("content"), lang),
                            "pic_file", word == null ? "" : word.optString("pic_file"), "lang", lang,
                            "type", record.optInt("type"), "type_name", word(record.optInt("type"), lang),
                            "groups", record.optString("datas"), "status", record.optInt("status"),
                            "is_over", record.optInt("is_over"), "brokens", new JSONObject());
                    listed.put(record.optInt("content"), group);
                }
                try {
                    if (!record.optString("brokens").isEmpty()) {
                        put(group.getJSONObject("brokens"), record.optString("id"), new JSONObject(record.optString("brokens")));
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject group : listed.values()) {
                JSONObject brokens = group.optJSONObject("brokens");
                put(group, "brokens", brokens.length() == 0 ? "" : brokens.toString());
                list.put(group);
            }
            return Reply.ok("", list);
        }
    }

    /** getGroupDatas: lang, type, group_id. The caller's records of that group: {id, lang, status, sort}. */
    private static Reply getGroupDatas(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        synchronized (Game.class) {
            JSONArray list = new JSONArray();
            for (JSONObject record : groups(account.userId)) {
                if (record.optInt("content") == Accounts.parseInt(call.field("group_id"))
                        && record.optInt("type") == Accounts.parseInt(call.field("type"))) {
                    list.put(json("id", record.optInt("id"), "lang", record.optString("lang"),
                            "status", record.optInt("status"), "sort", list.length()));
                }
            }
            return Reply.ok("", list);
        }
    }

    /** sendProgram: id (the group word), type. The caller's group is committed (status 0). */
    private static Reply sendProgram(Call call) {
        return change(call, "content", "id", record -> put(record, "status", 0));
    }

    /** delGameGroup: group (the group word), status. The caller's group is deleted. */
    private static Reply delGameGroup(Call call) {
        return change(call, "content", "group", records::remove);
    }

    /** delGameData: id (a record). */
    private static Reply delGameData(Call call) {
        synchronized (Game.class) {
            records.removeIf(record -> record.optInt("id") == Accounts.parseInt(call.field("id")));
            return Reply.ok("deleted", null);
        }
    }

    /** changeProgram: user_id, group_id, new_id. The user's group takes another group word. */
    private static Reply changeProgram(Call call) {
        synchronized (Game.class) {
            JSONObject record = find(Accounts.parseInt(call.field("user_id")), "content",
                    Accounts.parseInt(call.field("group_id")));
            if (record == null) {
                return Reply.fail(404, 404, "no such group");
            }
            put(record, "content", Accounts.parseInt(call.field("new_id")));
            return Reply.ok("changed", null);
        }
    }

    /**
     * updateEntry: user_id, id, group_id, lang, content and maybe qid. A correction is kept; the
     * word's own user renames it in that language.
     */
    private static Reply updateEntry(Call call) {
        synchronized (Game.class) {
            JSONObject entry = Game.entries.get(Accounts.parseInt(call.field("id")));
            if (entry != null && entry.optInt("user_id") == Accounts.parseInt(call.field("user_id"))) {
                put(entry.optJSONObject("names"), call.field("lang"), call.field("content"));
            }
            corrections.add(json("user_id", Accounts.parseInt(call.field("user_id")), "id", Accounts.parseInt(call.field("id")),
                    "group_id", Accounts.parseInt(call.field("group_id")), "qid", Accounts.parseInt(call.field("qid")),
                    "lang", call.field("lang"), "content", call.field("content")));
            return Reply.ok("saved", null);
        }
    }

    /**
     * saveBrokens: id (a record), brokens (its answers whose translations differ, by language).
     * The group of the record lists them by record id.
     */
    private static Reply saveBrokens(Call call) {
        synchronized (Game.class) {
            int id = Accounts.parseInt(call.field("id"));
            for (JSONObject record : records) {
                if (record.optInt("id") == id) {
                    put(record, "brokens", call.field("brokens"));
                }
            }
            return Reply.ok("saved", null);
        }
    }

    /** Applies a change to each of the caller's records (a group's items) whose key holds the value of the field. */
    private static Reply change(Call call, String key, String field, java.util.function.Consumer<JSONObject> change) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        synchronized (Game.class) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject record : groups(account.userId)) {
                if (record.optInt(key) == Accounts.parseInt(call.field(field))) {
                    found.add(record);
                }
            }
            if (found.isEmpty()) {
                return Reply.fail(404, 404, "no such group");
            }
            found.forEach(change);
            return Reply.ok("done", null);
        }
    }

    private static JSONObject find(int userId, String key, int value) {
        for (JSONObject record : groups(userId)) {
            if (record.optInt(key) == value) {
                return record;
            }
        }
        return null;
    }

    private static void put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject json(Object... namesAndValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            put(json, (String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return json;
    }
}
