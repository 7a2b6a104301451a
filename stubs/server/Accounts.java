package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

import server.StubServer.Call;
import server.StubServer.Reply;

/**
 * Stands in for the account part of the app server (ApiRequests' /auth/... requests): verification
 * codes, register, log in, reset password, log out, token login, and the profile the app reads
 * into app.user.AccountManager (UserBase/UserInfo.fromJson).
 * <p>
 * An account is named as the app sends it: the country dialing code followed by the phone number
 * (or e-mail address), e.g. "8613800000000". Refusals use these HTTP codes (the app shows the
 * string error_code_&lt;code&gt;): 400 a required field is missing or the passwords differ,
 * 403 wrong password, 404 no such account, 409 account already registered, 412 wrong or expired
 * verification code, 401 no valid session token. A code request refused with 400 carries 404 or
 * 409 in "data".
 */
final class Accounts {

    /** Code request types the app sends: 1 to register, 3 to reset a forgotten password. */
    static final int CODE_REGISTER = 1;
    static final int CODE_RESET = 3;

    /** How long a verification code stays valid. */
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    static final class Account {
        final int userId;
        final String name;
        String password;
        String country;
        String countryCode;
        String lang;
        String nickname = "";
        final String created;
        String token = "";
        String phoneType = "";
        // The profile (editData, updateAvatar, paypassword, verify; see Profiles).
        String detail = "", purpose = "", company = "", email = "", address = "", business = "";
        String canLang = "", studyLang = "", tongue = "", avatar = "", payPassword = "";
        int sex, isOpen;
        /** Visitors (latest last), fans, follows and upvoters, by user id; seen totals of the counts. */
        final java.util.List<Integer> visitors = new java.util.ArrayList<>();
        final java.util.Set<Integer> fans = new java.util.LinkedHashSet<>(), follows = new java.util.LinkedHashSet<>(),
                ups = new java.util.LinkedHashSet<>();
        int lastVisit, lastFans, lastUp;
        /** Real-name record: review state 0 none, 1 waiting, 2 rejected, 3 verified. */
        int checkType;
        String fullname = "", idcard = "", idPhoto = "", rejection = "";

        Account(int userId, String name, String created) {
            this.userId = userId;
            this.name = name;
            this.created = created;
        }

        /** The profile that other users see (HttpUtil.parseContactDBBean): without the token. */
        JSONObject toPublicJson() {
            JSONObject json = toJson();
            json.remove("token");
            return json;
        }

        /** The profile as UserBase/UserInfo.fromJson read it. */
        JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("id", String.valueOf(userId));
                json.put("user_id", userId);
                json.put("token", token);
                json.put("phone", name);
                json.put("country", country);
                json.put("country_code", countryCode);
                json.put("lang", lang);
                json.put("nickname", nickname);
                json.put("created", created);
                json.put("detail", detail);
                json.put("purpose", purpose);
                json.put("company", company);
                json.put("email", email);
                json.put("address", address);
                json.put("business", business);
                json.put("can_lang", canLang);
                json.put("study_lang", studyLang);
                json.put("tongue", tongue);
                json.put("avatar", avatar);
                json.put("sex", sex);
                json.put("is_open", isOpen);
                json.put("check_paypassword", payPassword.isEmpty() ? 0 : 1);
                json.put("fullname", fullname);
                json.put("idcard", idcard);
                json.put("verify", checkType == 3 ? 1 : 0);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json;
        }
    }

    private static final class Code {
        final String value;
        final int type;
        final long sentAt;

        Code(String value, int type, long sentAt) {
            this.value = value;
            this.type = type;
            this.sentAt = sentAt;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, Account> sessions = new HashMap<>();
    /** Codes "sent", by account. */
    private static final Map<String, Code> outbox = new HashMap<>();
    private static final Random random = new Random();
    private static int nextUserId = 10001;

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/auth/smscode", Accounts::sendCode);
        routes.put("/auth/reg", Accounts::register);
        routes.put("/auth/login", Accounts::login);
        routes.put("/auth/password", Accounts::resetPassword);
        routes.put("/auth/logout", Accounts::logout);
        routes.put("/auth/loginwithtoken", Accounts::loginWithToken);
        routes.put("/auth/savePhoneToken", Accounts::savePhoneType);
    }

    /** The account of that name (country code and phone), or null. */
    static synchronized Account byName(String name) {
        return accounts.get(name);
    }

    /** The account with that user id, or null. */
    static synchronized Account byId(int userId) {
        for (Account account : accounts.values()) {
            if (account.userId == userId) {
                return account;
            }
        }
        return null;
    }

    static synchronized String lastCode(String account) {
        Code code = outbox.get(account);
        return code == null ? null : code.value;
    }

    static synchronized void reset() {
        accounts.clear();
        sessions.clear();
        outbox.clear();
        nextUserId = 10001;
    }

    /**
     * The account whose session token the request carries (form field, else the query parameter
     * RequestInterceptor adds), or null.
     */
    static synchronized Account caller(Call call) {
        return sessions.get(call.field("token"));
    }

    /** The account whose session the token opens, or null. */
    static synchronized Account bySession(String token) {
        return sessions.get(token);
    }

    /** 401 for a request that needs a session and has none. */
    static Reply noSession() {
        // The app logs out when a refusal's message says the token is no longer valid.
        return Reply.fail(401, 401, "token失效");
    }

    /**
     * smscode: phone, type, country_code. Keeps a new 6-digit code in the outbox for
     * country_code + phone; a register code needs a new account, a reset code an existing one.
     */
    private static synchronized Reply sendCode(Call call) {
        String account = call.field("country_code") + call.field("phone");
        int type = parseInt(call.field("type"));
        if (call.field("phone").isEmpty()) {
            return Reply.fail(400, 400, "phone or e-mail is required");
        }
        if (type == CODE_REGISTER && accounts.containsKey(account)) {
            return Reply.fail(400, 409, "account already registered");
        }
        if (type == CODE_RESET && !accounts.containsKey(account)) {
            return Reply.fail(400, 404, "no such account");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        outbox.put(account, new Code(code, type, System.currentTimeMillis()));
        return Reply.ok("verification code sent to " + account, null);
    }

    /**
     * reg: phone (country code included), password, password_confirm, country, country_code,
     * lang, code (from a register code request). Answers the new profile.
     */
    private static synchronized Reply register(Call call) {
        String name = call.field("phone");
        String password = call.field("password");
        if (name.isEmpty() || password.isEmpty()) {
            return Reply.fail(400, 400, "phone and password are required");
        }
        if (!password.equals(call.field("password_confirm"))) {
            return Reply.fail(400, 400, "the passwords differ");
        }
        if (accounts.containsKey(name)) {
            return Reply.fail(409, 409, "account already registered");
        }
        if (!takeCode(name, CODE_REGISTER, call.field("code"))) {
            return Reply.fail(412, 412, "wrong or expired verification code");
        }
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Account account = new Account(nextUserId++, name, created);
        account.password = password;
        account.country = call.field("country");
        account.countryCode = call.field("country_code");
        account.lang = call.field("lang");
        accounts.put(name, account);
        return Reply.ok("registered", account.toJson());
    }

    /**
     * login: phone (country code included), password, check, version, mobile_info. Opens a new
     * session, ending the account's previous one, and answers the profile with its token.
     */
    private static synchronized Reply login(Call call) {
        Account account = accounts.get(call.field("phone"));
        if (account == null) {
            return Reply.fail(404, 404, "no such account");
        }
        if (!account.password.equals(call.field("password"))) {
            return Reply.fail(403, 403, "wrong password");
        }
        sessions.remove(account.token);
        account.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(account.token, account);
        return Reply.ok("logged in", account.toJson());
    }

    /**
     * password: phone (country code included), password, password_confirm, code (from a reset
     * code request). Sets the new password and ends the account's session.
     */
    private static synchronized Reply resetPassword(Call call) {
        Account account = accounts.get(call.field("phone"));
        String password = call.field("password");
        if (password.isEmpty() || !password.equals(call.field("password_confirm"))) {
            return Reply.fail(400, 400, "the passwords differ");
        }
        if (account == null) {
            return Reply.fail(404, 404, "no such account");
        }
        if (!takeCode(account.name, CODE_RESET, call.field("code"))) {
            return Reply.fail(412, 412, "wrong or expired verification code");
        }
        account.password = password;
        sessions.remove(account.token);
        account.token = "";
        return Reply.ok("password reset", new JSONObject());
    }

    /** logout: phone, token. Ends that session; logging out a session already gone succeeds too. */
    private static synchronized Reply logout(Call call) {
        Account account = sessions.remove(call.field("token"));
        if (account != null) {
            account.token = "";
        }
        return Reply.ok("logged out", null);
    }

    /** loginwithtoken: phone, token. Answers the profile while the session lasts. */
    private static synchronized Reply loginWithToken(Call call) {
        Account account = caller(call);
        if (account == null || !account.name.equals(call.field("phone"))) {
            return noSession();
        }
        return Reply.ok("logged in", account.toJson());
    }

    /** savePhoneToken: phone_type, phone, token. Records the caller's phone type. */
    private static synchronized Reply savePhoneType(Call call) {
        Account account = caller(call);
        if (account == null) {
            return noSession();
        }
        account.phoneType = call.field("phone_type");
        return Reply.ok("saved", null);
    }

    /** True when the code waiting for the account matches, has that type and has not expired; it is used up then. */
    private static boolean takeCode(String account, int type, String value) {
        Code code = outbox.get(account);
        if (code == null || code.type != type || !code.value.equals(value)
                || System.currentTimeMillis() - code.sentAt > CODE_LIFETIME_MS) {
            return false;
        }
        outbox.remove(account);
        return true;
    }

    static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
