package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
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
 * Stands in for the billing part of the app server (BillingPresenter, CallCostPresenter,
 * SMSCostListPresenter, FreeCostPresenter): a wallet per account and its bills. Billing is not
 * rebuilt: a new account's wallet is empty, and only a test's own call ({@link StubServer#credit})
 * puts money in it. Calls (see Calls) cost PER_MINUTE a started minute, taken from the wallet.
 */
final class Wallets {

    static final BigDecimal PER_MINUTE = new BigDecimal("0.10");

    /** Money of each account, by user id. */
    private static final Map<Integer, BigDecimal> wallets = new HashMap<>();
    /** Call bill rows ({name, phone, country_code, country, stime, etime, price, channel_id}), by user id. */
    private static final Map<Integer, List<JSONObject>> callBills = new HashMap<>();
    /** Message bill rows ({phone, country_code, country, time, price}), by user id. */
    private static final Map<Integer, List<JSONObject>> messageBills = new HashMap<>();
    /** Credits ({id, user_id, account_id, channel_id, money, created, type}), by user id. */
    private static final Map<Integer, List<JSONObject>> records = new HashMap<>();
    private static int nextRecord = 1;

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/prideren/getUserCost", Wallets::userCost);
        routes.put("/prideren/getCallBill", call -> bill(call, callBills));
        routes.put("/prideren/getMessageBill", call -> bill(call, messageBills));
        routes.put("/prideren/getAccountRecords", Wallets::accountRecords);
    }

    static synchronized void reset() {
        wallets.clear();
        callBills.clear();
        messageBills.clear();
        records.clear();
        nextRecord = 1;
    }

    /** A test's own credit of an account's wallet, kept as an account record of type 1. */
    static synchronized void credit(Account account, String money) {
        wallets.merge(account.userId, new BigDecimal(money), BigDecimal::add);
        JSONObject record = new JSONObject();
        try {
            record.put("id", nextRecord++).put("user_id", account.userId).put("account_id", account.userId)
                    .put("channel_id", 0).put("money", money).put("created", System.currentTimeMillis() / 1000).put("type", 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        records.computeIfAbsent(account.userId, id -> new ArrayList<>()).add(record);
    }

    static synchronized boolean isEmpty(Account account) {
        return wallets.getOrDefault(account.userId, BigDecimal.ZERO).signum() <= 0;
    }

    /** Charges the caller for a call to the callee between the times (s), on the channel. */
    static synchronized void chargeCall(Account caller, Account callee, long start, long end, int channel) {
        long minutes = Math.max(1, (end - start + 59) / 60);
        BigDecimal price = PER_MINUTE.multiply(BigDecimal.valueOf(minutes));
        wallets.merge(caller.userId, price.negate(), BigDecimal::add);
        JSONObject row = new JSONObject();
        try {
            row.put("name", callee.nickname).put("phone", callee.name).put("country_code", callee.countryCode)
                    .put("country", callee.country).put("stime", start).put("etime", end)
                    .put("price", price.toPlainString()).put("channel_id", String.valueOf(channel));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callBills.computeIfAbsent(caller.userId, id -> new ArrayList<>()).add(row);
    }

    /** getUserCost: data {wallet_money, give_money}; nothing is ever given here. */
    private static synchronized Reply userCost(Call call) {
        Account user = Accounts.caller(call);
        if (user == null) {
            return Accounts.noSession();
        }
        JSONObject data = new JSONObject();
        try {
            data.put("wallet_money", wallets.getOrDefault(user.userId, BigDecimal.ZERO).setScale(2).toPlainString());
            data.put("give_money", "0.00");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Reply.ok("", data);
    }

    /**
     * getCallBill, getMessageBill: the rows by month, data {"yyyy-MM": {label, total_num,
     * total_cost (hundredths), datas}}.
     */
    private static synchronized Reply bill(Call call, Map<Integer, List<JSONObject>> bills) {
        Account user = Accounts.caller(call);
        if (user == null) {
            return Accounts.noSession();
        }
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        try {
            for (JSONObject row : bills.getOrDefault(user.userId, new ArrayList<>())) {
                long time = row.has("stime") ? row.getLong("stime") : row.getLong("time");
                String month = new SimpleDateFormat("yyyy-MM").format(new Date(time * 1000));
                JSONObject group = groups.get(month);
                if (group == null) {
                    group = new JSONObject().put("label", month).put("total_num", "0").put("total_cost", "0")
                            .put("datas", new JSONArray());
                    groups.put(month, group);
                }
                group.getJSONArray("datas").put(row);
                group.put("total_num", String.valueOf(group.getJSONArray("datas").length()));
                // The lists show a group's total in hundredths (CallCostListAdapter, SMSCostListAdapter).
                group.put("total_cost", new BigDecimal(group.getString("total_cost"))
                        .add(new BigDecimal(row.getString("price")).movePointRight(2)).toPlainString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Reply.ok("", new JSONObject(groups));
    }

    /** getAccountRecords: root "data", the account's credits. */
    private static synchronized Reply accountRecords(Call call) {
        Account user = Accounts.caller(call);
        if (user == null) {
            return Accounts.noSession();
        }
        return Reply.ok("", new JSONArray(records.getOrDefault(user.userId, new ArrayList<>())));
    }
}
