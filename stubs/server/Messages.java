package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import server.Accounts.Account;
import server.StubServer.Call;
import server.StubServer.Reply;

/**
 * Stands in for the SMS part of the app server (app.sms.HttpUtil, SMSPresenter and the screens
 * that look users up): finding users by number or id, messages between two accounts with their
 * translation (the sender's app translates; the server keeps both texts), the history pages,
 * unread messages fetched after a start, read state and deleted conversations per account, and
 * the account's stored contact and blacklist. A message sent to a user whose push socket is open
 * is pushed to it as a type 4 frame (see Socket).
 * <p>
 * A message's channel is its number on this server, so pages of history are asked for by the
 * channel of the oldest message shown.
 */
final class Messages {

    private static final class Message {
        final int channel;
        final int from;
        final int to;
        final int type;
        final String content;
        final String translate;
        final String lang;
        final String toLang;
        final long created;
        /** Handed to the receiver, by the socket or a sync. */
        boolean delivered;
        boolean read;
        /** Users who deleted the conversation this message is in. */
        final Set<Integer> deletedFor = new HashSet<>();

        Message(int channel, int from, int to, int type, String content, String translate, String lang,
                String toLang, long created) {
            this.channel = channel;
            this.from = from;
            this.to = to;
            this.type = type;
            this.content = content;
            this.translate = translate;
            this.lang = lang;
            this.toLang = toLang;
            this.created = created;
        }

        boolean between(int user, int peer) {
            return (from == user && to == peer) || (from == peer && to == user);
        }

        /** The row HttpUtil.saveChatJson reads, as the given user sees it. */
        JSONObject toJson(int user) throws JSONException {
            boolean mine = from == user;
            Account peer = Accounts.byId(mine ? to : from);
            JSONObject json = new JSONObject();
            json.put("is_me", mine ? 1 : 0);
            json.put("user_id", peer.userId);
            json.put("invite_id", user);
            json.put("channel_id", String.valueOf(channel));
            json.put("phone", peer.name);
            json.put("created", created);
            json.put("content", content);
            json.put("translate", translate);
            json.put("lang", lang);
            json.put("tolang", toLang);
            json.put("message_type", type);
            return json;
        }
    }

    private static final List<Message> messages = new ArrayList<>();
    /** Stored lists (storage "contact", "blacklist"), by user id and key. */
    private static final Map<Integer, Map<String, String>> storage = new HashMap<>();
    /** Missed calls waiting to be fetched, by the callee's user id; the call routes add to it. */
    static final Map<Integer, JSONArray> missedCalls = new HashMap<>();
    private static int nextChannel = 1;

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/prideren/searchPhonebook", Messages::searchPhonebook);
        routes.put("/prideren/searchPhone", Messages::searchPhone);
        routes.put("/prideren/writingMessage", Messages::write);
        routes.put("/prideren/getMessageByTime", Messages::history);
        routes.put("/prideren/syncMessage", Messages::sync);
        routes.put("/prideren/readMessage", Messages::read);
        routes.put("/auth/delMsg", Messages::delete);
        routes.put("/prideren/storage", Messages::storage);
        routes.put("/prideren/getCallOffline", Messages::missedCalls);
        // Receipts of the socket's type 7 and 8 frames.
        routes.put("/prideren/receipt", call -> Accounts.caller(call) == null ? Accounts.noSession() : Reply.ok("received", null));
        routes.put("/auth/receipt", call -> Accounts.caller(call) == null ? Accounts.noSession() : Reply.ok("received", null));
    }

    static synchronized void reset() {
        messages.clear();
        storage.clear();
        missedCalls.clear();
        nextChannel = 1;
    }

    /** Whether the receiver has read the message sent on the channel. */
    static synchronized boolean isRead(String channel) {
        for (Message message : messages) {
            if (String.valueOf(message.channel).equals(channel)) {
                return message.read;
            }
        }
        return false;
    }

    /** searchPhonebook: phone (country code and number). Data {"items": [the user]}, empty when none. */
    private static Reply searchPhonebook(Call call) {
        if (Accounts.caller(call) == null) {
            return Accounts.noSession();
        }
        Account found = Accounts.byName(call.field("phone"));
        JSONArray items = new JSONArray();
        if (found != null) {
            items.put(Contacts.withTags(found));
        }
        return Reply.ok("", object("items", items));
    }

    /** searchPhone: id (a user id). Data: that user. */
    private static Reply searchPhone(Call call) {
        if (Accounts.caller(call) == null) {
            return Accounts.noSession();
        }
        Account found = Accounts.byId(parseInt(call.field("id")));
        if (found == null) {
            return Reply.fail(404, 404, "no such user");
        }
        return Reply.ok("", found.toPublicJson());
    }

    /**
     * writingMessage: message_type (0 text, 4 card, 5 voice), id (the receiver's number), lang,
     * tolang, content, translate. Refused with 410 and the receiver's language when the text was
     * translated into another; else kept, pushed to the receiver and answered with its channel
     * and time (s).
     */
    private static synchronized Reply write(Call call) {
        Account sender = Accounts.caller(call);
        if (sender == null) {
            return Accounts.noSession();
        }
        Account receiver = Accounts.byName(call.field("id"));
        if (receiver == null) {
            return Reply.fail(404, 404, "no such user");
        }
        if (!call.field("tolang").equals(receiver.lang)) {
            return Reply.refuse(410, "the receiver reads another language", object("tolang", receiver.lang));
        }
        Message message = new Message(nextChannel++, sender.userId, receiver.userId, parseInt(call.field("message_type")),
                call.field("content"), call.field("translate"), call.field("lang"), call.field("tolang"),
                System.currentTimeMillis() / 1000);
        messages.add(message);
        JSONObject frame = new JSONObject();
        try {
            frame.put("type", 4);
            frame.put("from", sender.userId);
            frame.put("id", receiver.userId);
            frame.put("channel", String.valueOf(message.channel));
            frame.put("message_type", message.type);
            frame.put("message_content", message.content);
            frame.put("content", message.content);
            frame.put("lang", message.lang);
            frame.put("translate", message.translate);
            frame.put("time", message.created);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        message.delivered = Socket.push(receiver.userId, frame);
        JSONObject data = object("channel", String.valueOf(message.channel));
        put(data, "time", message.created);
        return Reply.ok("sent", data);
    }

    /**
     * getMessageByTime: id (the peer's number), channel (of the oldest message shown), limit.
     * Data {"&lt;peer's user id&gt;": the older messages of the conversation, newest first}.
     */
    private static synchronized Reply history(Call call) {
        Account user = Accounts.caller(call);
        if (user == null) {
            return Accounts.noSession();
        }
        Account peer = Accounts.byName(call.field("id"));
        if (peer == null) {
            return Reply.fail(404, 404, "no such user");
        }
        int before = call.field("channel").isEmpty() ? Integer.MAX_VALUE : parseInt(call.field("channel"));
        int limit = parseInt(call.field("limit"));
        JSONArray rows = new JSONArray();
        try {
            for (int i = messages.size() - 1; i >= 0 && rows.length() < limit; i--) {
                Message message = messages.get(i);
                if (message.between(user.userId, peer.userId) && message.channel < before
                        && !message.deletedFor.contains(user.userId)) {
                    rows.put(message.toJson(user.userId));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Reply.ok("", object(String.valueOf(peer.userId), rows));
    }

    /**
     * syncMessage: the messages to the caller that no socket or earlier sync handed over, by
     * sender: {"&lt;sender's user id&gt;": [...]}.
     */
    private static synchronized Reply sync(Call call) {
        Account user = Accounts.caller(call);
        if (user == null) {
            return Accounts.noSession();
        }
        JSONObject data = new JSONObject();
        try {
            for (Message message : messages) {
                if (message.to == user.userId && !message.delivered && !message.deletedFor.contains(user.userId)) {
                    String key = String.valueOf(message.from);
                    if (!data.has(key)) {
                        data.put(key, new JSONArray());
                    }
                    data.getJSONArray(key).put(message.toJson(user.userId));
                    message.delivered = true;
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Reply.ok("", data);
    }

    /** readMessage: id (the peer's number). Marks the peer's messages to the caller read. */
    private static synchronized Reply read(Call call) {
        Account user = Accounts.caller(call);
        if (user == null) {
            return Accounts.noSession();
        }
        Account peer = Accounts.byName(call.field("id"));
        if (peer == null) {
            return Reply.fail(404, 404, "no such user");
        }
        for (Message message : messages) {
            if (message.from == peer.userId && message.to == user.userId) {
                message.delivered = true;
                message.read = true;
            }
        }
        return Reply.ok("read", null);
    }

    /** delMsg: id (the peer's number). The conversation is gone for the caller, not for the peer. */
    private static synchronized Reply delete(Call call) {
        Account user = Accounts.caller(call);
        if (user == null) {
            return Accounts.noSession();
        }
        Account peer = Accounts.byName(call.field("id"));
        if (peer == null) {
            return Reply.fail(404, 404, "no such user");
        }
        for (Message message : messages) {
            if (message.between(user.userId, peer.userId)) {
                message.deletedFor.add(user.userId);
            }
        }
        return Reply.ok("deleted", null);
    }

    /** storage: POST key and value (a JSON array of contacts) keeps it; GET ?key= answers it as data. */
    private static synchronized Reply storage(Call call) {
        Account user = Accounts.caller(call);
        if (user == null) {
            return Accounts.noSession();
        }
        Map<String, String> stored = storage.computeIfAbsent(user.userId, id -> new HashMap<>());
        if (call.fields.containsKey("value")) {
            stored.put(call.field("key"), call.field("value"));
            return Reply.ok("saved", null);
        }
        try {
            return Reply.ok("", new JSONArray(stored.getOrDefault(call.field("key"), "[]")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** getCallOffline: the caller's missed calls, handed over once. */
    private static synchronized Reply missedCalls(Call call) {
        Account user = Accounts.caller(call);
        if (user == null) {
            return Accounts.noSession();
        }
        JSONArray calls = missedCalls.remove(user.userId);
        return Reply.ok("", calls != null ? calls : new JSONArray());
    }

    private static JSONObject object(String key, Object value) {
        return put(new JSONObject(), key, value);
    }

    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            return json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
