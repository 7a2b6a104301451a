package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import server.Accounts.Account;
import server.StubServer.Call;
import server.StubServer.Reply;

/**
 * Stands in for the call part of the app server (CallPresenter, PingHelper): it relays a call's
 * requests between its two users over their push sockets (see Socket and SubscribeMessageListener):
 * an invite rings the callee (type 1), its reply reaches the caller with the channel (type 2
 * accepted, 3 rejected), each line of the call reaches the peer (type 4, message_type "2"), so does
 * each ping (type 0), and a hang-up ends the peer's call (type 6). A paid call needs money in the
 * caller's wallet (see Wallets): an empty one is answered 414; an answered call is charged when it
 * ends. An invite to a user whose socket is closed is kept as a missed call for getCallOffline.
 */
final class Calls {

    private static final class Ongoing {
        final int channel;
        final Account caller;
        final Account callee;
        /** When the callee answered (s), 0 until then. */
        long answered;

        Ongoing(int channel, Account caller, Account callee) {
            this.channel = channel;
            this.caller = caller;
            this.callee = callee;
        }

        boolean has(Account user) {
            return caller.userId == user.userId || callee.userId == user.userId;
        }

        Account peerOf(Account user) {
            return caller.userId == user.userId ? callee : caller;
        }
    }

    private static final List<Ongoing> calls = new ArrayList<>();
    private static int nextChannel = 1;

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/prideren/invite", Calls::invite);
        routes.put("/prideren/reply", Calls::reply);
        routes.put("/prideren/callMessage", Calls::message);
        routes.put("/prideren/close", Calls::close);
        routes.put("/prideren/ping", Calls::ping);
    }

    static synchronized void reset() {
        calls.clear();
        nextChannel = 1;
    }

    /** The call the user is in, or null. */
    private static Ongoing callOf(Account user) {
        for (Ongoing call : calls) {
            if (call.has(user)) {
                return call;
            }
        }
        return null;
    }

    /** invite: id (the callee's number), lang, check, is_nei. */
    private static synchronized Reply invite(Call request) {
        Account caller = Accounts.caller(request);
        if (caller == null) {
            return Accounts.noSession();
        }
        Account callee = Accounts.byName(request.field("id"));
        if (callee == null) {
            return Reply.fail(404, 404, "no such user");
        }
        if (Wallets.isEmpty(caller)) {
            return Reply.fail(414, 414, "no balance");
        }
        Ongoing ongoing = callOf(caller);
        if (ongoing != null && ongoing.peerOf(caller) == callee) {
            // The invite again after a receipt (check 1): the call is already ringing.
            return Reply.ok("calling", null);
        }
        if (ongoing != null || callOf(callee) != null) {
            return Reply.fail(411, 411, "busy");
        }
        Ongoing call = new Ongoing(nextChannel++, caller, callee);
        JSONObject frame = frame(1, caller);
        put(frame, "uid", caller.name);
        put(frame, "channel", String.valueOf(call.channel));
        put(frame, "lang", request.field("lang").isEmpty() ? caller.lang : request.field("lang"));
        if (!Socket.push(callee.userId, frame)) {
            JSONObject missed = new JSONObject();
            put(missed, "user_id", caller.userId);
            put(missed, "time", System.currentTimeMillis() / 1000);
            put(missed, "phone", caller.name);
            put(missed, "username", caller.nickname);
            put(missed, "country", caller.country);
            put(missed, "country_code", caller.countryCode);
            Messages.missedCalls.computeIfAbsent(callee.userId, id -> new JSONArray()).put(missed);
            return Reply.ok("calling", null);
        }
        calls.add(call);
        return Reply.ok("calling", null);
    }

    /** reply: id (the caller's number), channel, lang, type "2" accept or "3" reject. */
    private static synchronized Reply reply(Call request) {
        Account callee = Accounts.caller(request);
        if (callee == null) {
            return Accounts.noSession();
        }
        Ongoing call = callOf(callee);
        if (call == null || call.callee != callee) {
            return Reply.fail(415, 415, "no such call");
        }
        boolean accepted = "2".equals(request.field("type"));
        if (accepted) {
            call.answered = System.currentTimeMillis() / 1000;
        } else {
            calls.remove(call);
        }
        JSONObject frame = frame(accepted ? 2 : 3, callee);
        put(frame, "uid", callee.name);
        put(frame, "lang", request.field("lang").isEmpty() ? callee.lang : request.field("lang"));
        put(frame, "channel", String.valueOf(call.channel));
        Socket.push(call.caller.userId, frame);
        return Reply.ok("replied", null);
    }

    /** callMessage: id (the peer's number), content, translate, channel. */
    private static synchronized Reply message(Call request) {
        Account user = Accounts.caller(request);
        if (user == null) {
            return Accounts.noSession();
        }
        Ongoing call = callOf(user);
        if (call == null) {
            return Reply.fail(415, 415, "no such call");
        }
        JSONObject frame = frame(4, user);
        put(frame, "message_type", "2");
        put(frame, "message_content", request.field("content"));
        put(frame, "translate", request.field("translate"));
        put(frame, "channel", String.valueOf(call.channel));
        Socket.push(call.peerOf(user).userId, frame);
        return Reply.ok("sent", null);
    }

    /** close: id (the peer's number) with channel and duration, or with status 3. Ends the call. */
    private static synchronized Reply close(Call request) {
        Account user = Accounts.caller(request);
        if (user == null) {
            return Accounts.noSession();
        }
        Ongoing call = callOf(user);
        if (call == null) {
            return Reply.ok("closed", null);
        }
        calls.remove(call);
        if (call.answered > 0) {
            Wallets.chargeCall(call.caller, call.callee, call.answered, System.currentTimeMillis() / 1000, call.channel);
        }
        Socket.push(call.peerOf(user).userId, frame(6, user));
        return Reply.ok("closed", null);
    }

    /** ping: id (the peer's number), uid, token. Reaches the peer of the user's call (type 0). */
    private static synchronized Reply ping(Call request) {
        Account user = Accounts.caller(request);
        if (user == null) {
            return Accounts.noSession();
        }
        Ongoing call = callOf(user);
        if (call != null) {
            Socket.push(call.peerOf(user).userId, frame(0, user));
        }
        return Reply.ok("pong", null);
    }

    private static JSONObject frame(int type, Account from) {
        JSONObject frame = new JSONObject();
        put(frame, "type", type);
        put(frame, "from", from.userId);
        return frame;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
