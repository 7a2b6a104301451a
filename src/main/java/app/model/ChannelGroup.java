/*
 * Holds one group of channels read from JSON. readJson fills the scalar fields through the
 * realmSet$ methods, then builds one NearbyUser per entry of the "channels" array and appends each
 * through addChannel. The getters read back through the realmGet$ methods, except getPosition and
 * getChannels, which read their fields directly; only setPosition assigns position.
 */
package app.model;

import app.speech.StudySettings;

import io.realm.app_model_ChannelGroupRealmProxyInterface;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelGroup implements RealmModel, app_model_ChannelGroupRealmProxyInterface {
    int position;//位置
    int id;
    String name;
    long maxValue;
    long online;//人数
    int channelCount;
    /**
     * Created lazily by addChannel and stays null until the first channel is added, so callers of
     * getChannels must handle null.
     */
    List<NearbyUser> channels;

    public int getChannelCount() {
        return realmGet$channelCount();
    }

    public long getMaxValue() {
        return realmGet$maxValue();
    }

    public int getPosition() {
        return position;
    }

    public long getOnline() {
        return realmGet$online();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }


    public List<NearbyUser> getChannels() {
        return channels;
    }

    public void addChannel(NearbyUser user) {
        if (channels == null)
            channels = new ArrayList<>();
        channels.add(user);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * A null argument leaves every field unchanged, and missing keys become 0 or an empty string.
     * Channels are appended to any existing list, so calling this twice on one object doubles the
     * entries.
     */
    public void readJson(JSONObject json) {
        if (json == null) return;
        realmSet$id(json.optInt("id"));
        realmSet$name(json.optString("name"));
        realmSet$online(json.optLong("online"));
        realmSet$maxValue(json.optLong("max_value"));

        JSONArray array = json.optJSONArray("channels");
        // Without a channels array, channelCount keeps its previous value; with an array of three
        // entries it becomes 3 and three NearbyUser objects are added.
        if (array != null) {
            realmSet$channelCount(array.length());
            for (int i = 0; i < realmGet$channelCount(); i++) {
                NearbyUser channel = new NearbyUser();
                // Each channel gets the group id through setRank and the current study language
                // through setLocation before fromJson reads its entry, which is null when the
                // element is not a JSON object.
                channel.setRank(realmGet$id());
                channel.setLocation(StudySettings.getStudyLanguage());
                channel.fromJson(array.optJSONObject(i));
                addChannel(channel);
            }
        }

    }


    @Override
    public void realmSet$id(int a) {
        id = a;

    }

    @Override
    public void realmSet$online(long a) {
        online = a;

    }

    @Override
    public void realmSet$name(String a) {
        name = a;

    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$channelCount(int a) {
        channelCount = a;

    }

    @Override
    public void realmSet$maxValue(long a) {
        maxValue=a;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public long realmGet$maxValue() {
        return maxValue;
    }

    @Override
    public long realmGet$online() {
        return online;
    }

    @Override
    public int realmGet$channelCount() {
        return channelCount;
    }
}
