/*
 * Keeps recent search terms, newest first, in an in-memory list and stores the whole list in
 * preferences after each change, as a JSON array of objects with a "data" field. The list stays
 * empty until reload() reads the stored array. addTerm moves or inserts a term at the head and
 * trims the tail.
 */
package com.ixberia.browser.providers;

import com.zenvalix.utils.JsonUtils;
import com.zenvalix.utils.StringUtils;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zenvalix.utils.prefs.PreferenceManager;

public class SearchLogStore {

    private static String prefix = "b";

    private static String searchLogKey = prefix + ".search_log";

    private static SearchLogStore instance = null;

    private LinkedList<String> terms = new LinkedList<String>();

    public static SearchLogStore getInstance() {
        if (instance == null) {
            instance = new SearchLogStore();
        }
        return instance;
    }

    private void load() {
        // The list is cleared so that a reload replaces it. If a parse error occurs, the terms
        // read before it stay in the list.
        getTerms().clear();
        String jsonData = PreferenceManager.getInstance().getString(searchLogKey, "");
        if (StringUtils.isEmpty(jsonData)) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            LinkedList<String> tempTerms = new LinkedList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                getTerms().add(JsonUtils.getString(item, "data"));
            }
        } catch (Exception ex) {
        }
    }

    public void addTerm(String term) {
        // Match is exact and case-sensitive; the loop breaks right after the removal, so the
        // iterator is not used again on the changed list.
        for (String string : getTerms()) {
            if (string.equals(term)) {
                getTerms().remove(string);
                break;
            }
        }
        // The trim runs before the prepend: a list of 31 drops to 30 and returns to 31, while a
        // list of 30 is not trimmed and grows to 31, so addTerm leaves at most 31 terms.
        if (getTerms().size() > 30) {
            getTerms().removeLast();
        }
        getTerms().addFirst(term);
        save();
    }

    public synchronized LinkedList<String> getTerms() {
        return terms;
    }

    public void reload() {
        load();
    }

    public void save() {
        // An empty list is stored as the empty string, which load reads as no data.
        if (getTerms().isEmpty()) {
            PreferenceManager.getInstance().putString(searchLogKey, "");
            return;
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < getTerms().size(); i++) {
            JSONObject item = new JSONObject();
            try {
                // If put fails, the empty object is still appended to the array.
                item.put("data", getTerms().get(i));
            } catch (Exception ex) {

            }
            array.put(item);
        }
        PreferenceManager.getInstance().putString(searchLogKey, array.toString());
    }

    public void clearAll() {
        PreferenceManager.getInstance().putString(searchLogKey, "");
        getTerms().clear();
        save();
    }

    public void removeTerms(String term, String term2) {
        // Only the first term equal to either argument is removed, and the list is saved even when
        // nothing matched.
        for (String string : getTerms()) {
            if (string.equals(term) || string.equals(term2)) {
                getTerms().remove(string);
                break;
            }
        }
        save();
    }

}
