package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import server.Accounts.Account;
import server.StubServer.Call;
import server.StubServer.Reply;

/**
 * Stands in for the profile part of the app server: the personal page's visit data and profile
 * edit (/note/visitData, /auth/editData), the avatar upload and the stored images served back
 * (/auth/updateAvatar, /file/view), the visitor, fan, follow and upvote lists (/note/get...), the
 * login and payment passwords (/auth/editpassword, /auth/paypassword), the real-name check
 * (/auth/checkverify, /auth/verify) and the wallet page (/wallet/index). The profile is kept on
 * Accounts.Account. Refusals: 401 no session, 404 no such user, 403 a wrong password, 400 the
 * passwords differ or a field is missing.
 */
final class Profiles {

    /** Images uploaded (avatars, ID photos), by name. */
    private static final Map<String, byte[]> images = new HashMap<>();

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/note/visitData", Profiles::visitData);
        routes.put("/auth/editData", Profiles::editData);
        routes.put("/auth/updateAvatar", Profiles::updateAvatar);
        routes.put("/file/view", Profiles::image);
        routes.put("/note/getVisitMembers", call -> members(call, 100));
        routes.put("/note/getFans", call -> members(call, 101));
        routes.put("/note/getFollows", call -> members(call, 102));
        routes.put("/note/getUpMembers", call -> members(call, 103));
        routes.put("/auth/editpassword", Profiles::editPassword);
        routes.put("/auth/paypassword", Profiles::payPassword);
        routes.put("/auth/checkverify", Profiles::checkVerify);
        routes.put("/auth/verify", Profiles::verify);
        routes.put("/wallet/index", Profiles::wallet);
    }

    static synchronized void reset() {
        images.clear();
    }

    /** Records that one account follows another (the other gains a fan). */
    static synchronized void follow(Account from, Account to) {
        from.follows.add(to.userId);
        to.fans.add(from.userId);
    }

    /** Records one account's upvote of another. */
    static synchronized void upvote(Account from, Account to) {
        to.ups.add(from.userId);
    }

    /**
     * visitData: id (a user id), uid, token. Answers that user's profile with its counts and its
     * last five visitors (a JSON string); a look at another user's page counts as a visit.
     */
    private static synchronized Reply visitData(Call call) {
        Account caller = Accounts.caller(call);
        if (caller == null) {
            return Accounts.noSession();
        }
        Account user = Accounts.byId(Accounts.parseInt(call.field("id")));
        if (user == null) {
            return Reply.fail(404, 404, "no such user");
        }
        if (user != caller) {
            user.visitors.add(caller.userId);
        }
        JSONObject json = user.toJson();
        try {
            if (user != caller) {
                json.remove("token");
            }
            json.put("visit_num", user.visitors.size());
            json.put("last_visit", user.lastVisit);
            json.put("fans", user.fans.size());
            json.put("last_fans", user.lastFans);
            json.put("follows", user.follows.size());
            json.put("up_num", user.ups.size());
            json.put("last_up", user.lastUp);
            JSONArray top = new JSONArray();
            List<Integer> seen = new ArrayList<>();
            for (int i = user.visitors.size() - 1; i >= 0 && seen.size() < 5; i--) {
                Account visitor = Accounts.byId(user.visitors.get(i));
                if (visitor != null && !seen.contains(visitor.userId)) {
                    seen.add(visitor.userId);
                    top.put(json("user_id", visitor.userId, "user_name", visitor.nickname,
                            "user_avatar", visitor.avatar));
                }
            }
            json.put("visiters", top.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Reply.ok("ok", json);
    }

    /**
     * editData: nickname, detail, sex, purpose, company, phone, email, address, business, is_open,
     * can_lang, study_lang, lang, tongue (the session token in the query). Stores them all.
     */
    private static synchronized Reply editData(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        account.nickname = call.field("nickname");
        account.detail = call.field("detail");
        account.sex = Accounts.parseInt(call.field("sex"));
        account.purpose = call.field("purpose");
        account.company = call.field("company");
        account.email = call.field("email");
        account.address = call.field("address");
        account.business = call.field("business");
        account.isOpen = Accounts.parseInt(call.field("is_open"));
        account.canLang = call.field("can_lang");
        account.studyLang = call.field("study_lang");
        account.lang = call.field("lang");
        account.tongue = call.field("tongue");
        return Reply.ok("saved", account.toJson());
    }

    /** updateAvatar: phone, file (the session token in the query). The avatar becomes the image's URL. */
    private static synchronized Reply updateAvatar(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        byte[] file = call.parts.get("file");
        if (file == null || file.length == 0) {
            return Reply.fail(400, 400, "no image");
        }
        account.avatar = store(file);
        return Reply.ok("saved", json("avatar", account.avatar));
    }

    /** view: name. The stored image. */
    private static synchronized Reply image(Call call) {
        byte[] image = images.get(call.field("name"));
        return image == null ? Reply.fail(404, 404, "no such image") : Reply.raw("image/jpeg", image);
    }

    /**
     * getVisitMembers (100), getFans (101), getFollows (102), getUpMembers (103): id, uid, token,
     * limit, page. One page of the users in that list of user id; entries past the seen total are
     * new. The owner's own look at a list marks its count as seen.
     */
    private static synchronized Reply members(Call call, int type) {
        Account caller = Accounts.caller(call);
        if (caller == null) {
            return Accounts.noSession();
        }
        Account user = Accounts.byId(Accounts.parseInt(call.field("id")));
        if (user == null) {
            return Reply.fail(404, 404, "no such user");
        }
        Collection<Integer> ids = type == 100 ? user.visitors : type == 101 ? user.fans : type == 102 ? user.follows : user.ups;
        int seen = type == 100 ? user.lastVisit : type == 101 ? user.lastFans : type == 103 ? user.lastUp : ids.size();
        // The newest first, each user once, with how often they appear.
        List<Integer> order = new ArrayList<>(ids);
        JSONArray items = new JSONArray();
        List<Integer> listed = new ArrayList<>();
        for (int i = order.size() - 1; i >= 0; i--) {
            int id = order.get(i);
            Account member = Accounts.byId(id);
            if (member == null || listed.contains(id)) {
                continue;
            }
            listed.add(id);
            int num = 0;
            for (int other : order) {
                num += other == id ? 1 : 0;
            }
            items.put(json("user_id", member.userId, "avatar", member.avatar, "phone", member.name,
                    "nickname", member.nickname, "country_code", member.countryCode, "is_new", i >= seen ? 1 : 0,
                    type == 103 ? "up_num" : "num", num));
        }
        if (user == caller) {
            if (type == 100) {
                user.lastVisit = ids.size();
            } else if (type == 101) {
                user.lastFans = ids.size();
            } else if (type == 103) {
                user.lastUp = ids.size();
            }
        }
        int limit = Math.max(1, Accounts.parseInt(call.field("limit")));
        int from = (Math.max(1, Accounts.parseInt(call.field("page"))) - 1) * limit;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(items.length(), from + limit); i++) {
            page.put(items.opt(i));
        }
        return Reply.ok("ok", json("items", page));
    }

    /**
     * editpassword: phone, oldpassword, password, password_confirm. Sets the new login password
     * when the old one is right; the session goes on, so its token is answered.
     */
    private static synchronized Reply editPassword(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        if (!account.password.equals(call.field("oldpassword"))) {
            return Reply.fail(403, 403, "wrong password");
        }
        String password = call.field("password");
        if (password.isEmpty() || !password.equals(call.field("password_confirm"))) {
            return Reply.fail(400, 400, "the passwords differ");
        }
        account.password = password;
        return Reply.ok("password changed", json("token", account.token));
    }

    /**
     * paypassword: phone, userpassword (the login password), password, password1, and
     * oldpassword once a payment password is set. Sets the payment password.
     */
    private static synchronized Reply payPassword(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        if (!account.password.equals(call.field("userpassword"))
                || !account.payPassword.isEmpty() && !account.payPassword.equals(call.field("oldpassword"))) {
            return Reply.fail(403, 403, "wrong password");
        }
        String password = call.field("password");
        if (password.isEmpty() || !password.equals(call.field("password1"))) {
            return Reply.fail(400, 400, "the passwords differ");
        }
        account.payPassword = password;
        return Reply.ok("payment password saved", new JSONObject());
    }

    /** checkverify: phone. The account's real-name record and its review state. */
    private static synchronized Reply checkVerify(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        return Reply.ok("ok", json("check_type", account.checkType, "content", account.rejection,
                "fullname", account.fullname, "idcard", account.idcard, "info", account.idPhoto));
    }

    /** verify: phone, idcard, fullname, info (the ID photo). The record waits for review. */
    private static synchronized Reply verify(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        byte[] photo = call.parts.get("info");
        if (call.field("fullname").isEmpty() || call.field("idcard").isEmpty() || photo == null || photo.length == 0) {
            return Reply.fail(400, 400, "name, ID number and photo are required");
        }
        account.fullname = call.field("fullname");
        account.idcard = call.field("idcard");
        account.idPhoto = store(photo);
        account.checkType = 1;
        account.rejection = "";
        return Reply.ok("submitted", json("fullname", account.fullname, "idcard", account.idcard));
    }

    /**
     * The wallet page: a new order whose pay button hands it to the app's script interface
     * (EotuAndroid.weixinPay), naming the page's functions the app calls back with the outcome.
     */
    private static Reply wallet(Call call) {
        // The order's appid, partnerid and sign are fixed strings, not the registered ids and the
        // signature over the other fields that a WeChat Pay order carries. So the page can test
        // the hand-off to EotuAndroid.weixinPay and the paid and unpaid callbacks, but not a
        // payment that WeChat accepts.
        String order = json("appid", "stub-app", "partnerid", "stub-partner",
                "prepayid", UUID.randomUUID().toString().replace("-", ""), "package", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().substring(0, 8),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned",
                "success", "paid", "fail", "unpaid").toString();
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Wallet</title></head><body>"
                + "<p id=\"state\">Balance: 0.00</p><button onclick='pay()'>Pay</button><script>"
                + "function pay(){EotuAndroid.weixinPay(JSON.stringify(" + order + "));}"
                + "function paid(){document.getElementById('state').textContent='Paid';}"
                + "function unpaid(){document.getElementById('state').textContent='Not paid';}"
                + "</script></body></html>";
        return Reply.raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object of the given names and values. */
    private static JSONObject json(Object... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** Keeps an image and answers the URL it is served at. */
    private static String store(byte[] image) {
        String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        images.put(name, image);
        return StubServer.baseUrl() + "/file/view?name=" + name;
    }
}
