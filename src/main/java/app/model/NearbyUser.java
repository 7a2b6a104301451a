/*
 * Represents another user's record, built from a server JSON object and stored with Realm,
 * together with per-group progress entries. fromJson reads the scalar fields and derives the
 * distance from the latitude and longitude strings. It then turns each id in the groups array into
 * a GroupProgress whose count comes from data_num. The groups list is ignored by Realm, so it
 * exists only in memory.
 */
package app.model;

import app.speech.StudySettings;

import com.ixberia.browser.core.LocationUtil;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@RealmClass
public class NearbyUser implements RealmModel {

    int id;
    String name;
    int sortType;
    int payType;
    int payCost;
    long freeTime;
    int userId;
    String username;
    String avatar;
    String distance;
    String location;
    @Ignore
    List<GroupProgress> groups;
    int rank;
    String primary;
    String title;
    String tag;
    int totalCount;

    /**
     * Creates the list on first use. Entries are only appended, so calling fromJson twice on one
     * object adds the groups a second time.
     */
    public void addGroup(GroupProgress groupProgress) {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        groups.add(groupProgress);
    }


    public void setRank(int rank) {
        this.rank = rank;
    }


    public String getAvatarUrl() {
        return avatar;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getUserIdValue() {
        return userId;
    }

    public String getUsernameAlias() {
        return username;
    }

    public String getDistance() {
        return distance;
    }

    public List<GroupProgress> getGroups() {
        return groups;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPayTypeValue() {
        return payType;
    }

    /**
     * Returns primary, the key built in fromJson.
     */
    public String getTitleValue() {
        return primary;
    }

    public int getTotalCountValue() {
        return totalCount;
    }

    public int getRankValue() {
        return rank;
    }

    /**
     * Missing keys read as 0 or an empty string through the opt methods. A null object leaves
     * every field as it was.
     */
    public void fromJson(JSONObject object) {
        if (object == null) {
            return;
        }
        id = object.optInt("id");
        name = object.optString("name");
        sortType = object.optInt("sort_type");
        payType = object.optInt("pay_type");
        payCost = object.optInt("pay_cost");
        freeTime = object.optLong("free_time");
        userId = object.optInt("user_id");
        username = object.optString("username");
        String latitude = object.optString("latitude");
        String longitude = object.optString("longitude");
        avatar = object.optString("avatar");
        distance = LocationUtil.getDistance(latitude, longitude);
        // The key comes from this record's id and user id, so it is set after both are read.
        primary = StudySettings.buildKey(getId(), getUserIdValue());

        // Each array element is taken as a group-words id. For example, groups [5, 7] with
        // data_num {"5": 3} gives counts 3 and 0 and a totalCount of 3, because data_num is keyed
        // by the id's decimal string and only ids present there add to the total.
        JSONArray groups = object.optJSONArray("groups");
        if (groups != null) {
            JSONObject dataNum = object.optJSONObject("data_num");
            // totalCount is reset only when a groups array is present; without one it keeps its
            // earlier value.
            totalCount = 0;
            for (int i = 0; i < groups.length(); i++) {
                GroupProgress groupProgress = new GroupProgress();
                int groupWordsId = groups.optInt(i);
                groupProgress.setGroupWordsId(groupWordsId);
                groupProgress.setGroupId(getId());
                groupProgress.setUid(getUserIdValue());
                // rank is not read from the JSON, so studyNum gets whatever setRank stored before
                // this call, or 0 by default.
                groupProgress.setStudyNum(getRankValue());
                if (dataNum != null && dataNum.has("" + groupWordsId)) {
                    int num = dataNum.optInt("" + groupWordsId);
                    groupProgress.setCount(num);
                    totalCount += num;
                }

                addGroup(groupProgress);
            }
        }

    }
}
