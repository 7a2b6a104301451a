package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import server.Accounts.Account;
import server.StubServer.Call;
import server.StubServer.Reply;

/**
 * Stands in for the contacts part of the app server: the directory search of a country's users
 * (/prideren/searchPlatform), upvotes (/note/up), friendships (/note/addFirend, /note/delFirend,
 * kept as follows, see Profiles) and the tags users put on phone numbers (/prideren/savePhoneTag).
 * The friends and blacklist store and the search by number are Messages' (/prideren/storage,
 * /prideren/searchPhonebook). Refusals: 401 no session, 404 no such user, 427 already a friend.
 */
final class Contacts {

    /** Tags on each number (country code and phone): the tag type each tagging user chose, by user id. */
    private static final Map<String, Map<Integer, Integer>> tags = new HashMap<>();

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/prideren/searchPlatform", Contacts::searchPlatform);
        routes.put("/note/up", Contacts::up);
        routes.put("/note/addFirend", call -> friendship(call, true));
        routes.put("/note/delFirend", call -> friendship(call, false));
        routes.put("/prideren/savePhoneTag", Contacts::savePhoneTag);
    }

    static synchronized void reset() {
        tags.clear();
    }

    /** How many users tagged the number (country code and phone). */
    static synchronized int tagCount(String phone) {
        Map<Integer, Integer> byUser = tags.get(phone);
        return byUser == null ? 0 : byUser.size();
    }

    /**
     * searchPlatform: phone (a keyword), country_code (the dialing code), country, uid, token,
     * limit, page. One page of the users of that dialing code whose number or nickname contains
     * the keyword, oldest account first, as {"items": [...]}.
     */
    private static Reply searchPlatform(Call call) {
        if (Accounts.caller(call) == null) {
            return Accounts.noSession();
        }
        String keyword = call.field("phone").trim();
        List<Account> found = new ArrayList<>();
        for (int id = 10001; ; id++) {
            Account account = Accounts.byId(id);
            if (account == null) {
                break;
            }
            if (account.countryCode.equals(call.field("country_code"))
                    && (account.name.contains(keyword) || account.nickname.contains(keyword))) {
                found.add(account);
            }
        }
        int limit = Math.max(1, Accounts.parseInt(call.field("limit")));
        int from = (Math.max(1, Accounts.parseInt(call.field("page"))) - 1) * limit;
        JSONArray items = new JSONArray();
        for (int i = from; i < Math.min(found.size(), from + limit); i++) {
            items.put(withTags(found.get(i)));
        }
        return Reply.ok("", json("items", items));
    }

    /** up: id (a user id), uid, token. Records the caller's upvote and answers the date of it. */
    private static Reply up(Call call) {
        Account caller = Accounts.caller(call);
        if (caller == null) {
            return Accounts.noSession();
        }
        Account user = Accounts.byId(Accounts.parseInt(call.field("id")));
        if (user == null) {
            return Reply.fail(404, 404, "no such user");
        }
        Profiles.upvote(caller, user);
        return Reply.ok("upvoted", json("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    /**
     * addFirend / delFirend: id (a user id), uid, token. The caller follows the user (refused with
     * 427 when it already does) or no longer follows it.
     */
    private static Reply friendship(Call call, boolean add) {
        Account caller = Accounts.caller(call);
        if (caller == null) {
            return Accounts.noSession();
        }
        Account user = Accounts.byId(Accounts.parseInt(call.field("id")));
        if (user == null) {
            return Reply.fail(404, 404, "no such user");
        }
        synchronized (Profiles.class) {
            if (!add) {
                caller.follows.remove(user.userId);
                user.fans.remove(caller.userId);
                return Reply.ok("removed", null);
            }
            if (caller.follows.contains(user.userId)) {
                return Reply.fail(427, 427, "already a friend");
            }
            Profiles.follow(caller, user);
        }
        return Reply.ok("added", null);
    }

    /** savePhoneTag: type (1-7), id (the number), uid, token. Keeps the caller's tag on the number. */
    private static synchronized Reply savePhoneTag(Call call) {
        Account caller = Accounts.caller(call);
        if (caller == null) {
            return Accounts.noSession();
        }
        int type = Accounts.parseInt(call.field("type"));
        if (type < 1 || type > 7 || call.field("id").isEmpty()) {
            return Reply.fail(400, 400, "a number and a tag type 1-7 are required");
        }
        tags.computeIfAbsent(call.field("id"), phone -> new LinkedHashMap<>()).put(caller.userId, type);
        return Reply.ok("tagged", null);
    }

    /** The user as others see it, with the tags on its number: tag_num taggers, tag_type the most chosen. */
    static synchronized JSONObject withTags(Account account) {
        JSONObject json = account.toPublicJson();
        Map<Integer, Integer> byUser = tags.getOrDefault(account.name, new HashMap<>());
        int[] votes = new int[8];
        int top = 0;
        for (int type : byUser.values()) {
            votes[type]++;
            top = votes[type] > votes[top] ? type : top;
        }
        try {
            return json.put("tag_num", byUser.size()).put("tag_type", top);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject json(String key, Object value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
