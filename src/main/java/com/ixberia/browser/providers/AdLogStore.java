/*
 * Keeps per-ad click and impression counts as AdStat objects in an in-memory list and writes the
 * whole list into a preferences string as a JSON array after every change. The list starts empty
 * and is filled from storage only by reload(), so callers must call reload() before they read
 * persisted stats. recordClick and recordImpression look up an entry by id and bump a counter.
 * They then pass it to addEntry, which moves the entry to the tail of the list and saves.
 */
package com.ixberia.browser.providers;

import com.zenvalix.utils.StringUtils;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixberia.browser.model.AdStat;
import com.zenvalix.utils.prefs.PreferenceManager;

public class AdLogStore {

    private static String prefix = "a";

    private static String logKey = prefix + ".ad_log";

    private static AdLogStore instance = null;

    /**
     * Entries keep insertion order, and the stat updated most recently is last, because addEntry
     * removes it and appends it again.
     */
    private LinkedList<AdStat> entries = new LinkedList<AdStat>();

    public static AdLogStore getInstance() {
        if (instance == null) {
            instance = new AdLogStore();
        }

        return instance;
    }

    private void persistJson(String json) {
        PreferenceManager.getInstance().putString(logKey, json);
    }

    private void load() {
        // The list is cleared first so that a reload replaces entries rather than adding to them.
        // If parsing fails partway, the objects read before the failure stay in the list.
        entries.clear();

        String jsonData = readJson();
        if (StringUtils.isEmpty(jsonData)) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(jsonData);

            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                AdStat s = new AdStat();
                s.fromJson(jsonObject);
                entries.add(s);
            }
        } catch (Exception ex) {

        }
    }

    private void save() {
        // An empty list is stored as the empty string, which load treats as nothing stored.
        if (getEntries().isEmpty()) {
            persistJson("");
            return;
        }

        JSONArray array = new JSONArray();
        for (AdStat ad : getEntries()) {
            try {
                // An entry whose toJson throws is left out of the saved array but stays in memory.
                array.put(ad.toJson());
            } catch (Exception ex) {

            }
        }

        persistJson(array.toString());
    }

    public void addEntry(AdStat stat) {
        // Removal uses findEntry's case-insensitive id match, so re-adding an existing stat moves
        // it to the tail. This path writes preferences twice, once after the removal and once
        // after the append.
        removeEntry(stat.getAdId());
        entries.add(stat);
        save();
    }

    public synchronized LinkedList<AdStat> getEntries() {
        return entries;
    }

    public void reload() {
        load();
    }

    private String readJson() {
        return PreferenceManager.getInstance().getString(logKey, "");
    }

    public void recordClick(String adId) {
        if (StringUtils.isEmpty(adId))
            return;
        AdStat stat = findEntry(adId);
        if (stat == null) {
            stat = new AdStat();
            stat.setAdId(adId);
        }
        stat.incrementClick();
        addEntry(stat);
    }

    public void removeEntry(String adId) {
        AdStat stat = findEntry(adId);
        // When no entry matches, findEntry gives null and the list is left unchanged, but the
        // store is still written.
        entries.remove(stat);
        save();
    }

    public void clearEntries() {
        entries.clear();
        save();
    }

    public void recordImpression(String adId) {
        if (StringUtils.isEmpty(adId))
            return;

        AdStat stat = findEntry(adId);
        if (stat == null) {
            stat = new AdStat();
            stat.setAdId(adId);
        }

        stat.incrementShow();
        addEntry(stat);
    }

    public AdStat findEntry(String adId) {
        // Returns null for an empty list or an empty id; otherwise returns the first entry whose
        // id matches, ignoring case.
        if (getEntries().isEmpty() || StringUtils.isEmpty(adId)) {
            return null;
        }

        for (AdStat stat : getEntries()) {
            if (adId.equalsIgnoreCase(stat.getAdId())) {
                return stat;
            }
        }

        return null;
    }
}
