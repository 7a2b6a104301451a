package app.model;

import app.speech.StudySettings;

import io.realm.N;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelGroup implements RealmModel, N {
    int position;//位置
    int id;
    String name;
    long maxValue;
    long online;//人数
    int channelCount;
    List<NearbyUser> channels;

    public int getChannelCount() {
        return f();
    }

    public long getMaxValue() {
        return d();
    }

    public int getPosition() {
        return position;
    }

    public long getOnline() {
        return e();
    }

    public int getId() {
        return c();
    }

    public String getName() {
        return b();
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
     * A null input leaves every field unchanged.
     */
    public void readJson(JSONObject json) {
        if (json == null) return;
        a(json.optInt("id"));
        a(json.optString("name"));
        a(json.optLong("online"));
        b(json.optLong("max_value"));

        JSONArray array = json.optJSONArray("channels");
        if (array != null) {
            // channelCount is taken from the array length before the loop and also bounds it, so
            // it always equals the number of channels added here.
            b(array.length());
            for (int i = 0; i < f(); i++) {
                NearbyUser channel = new NearbyUser();
                // Each channel gets this group's id as its rank and the current study language
                // before fromJson runs, so values in the JSON may overwrite them.
                channel.setRank(c());
                channel.setLocation(StudySettings.getStudyLanguage());
                // optJSONObject returns null for a non-object element, which is passed on to
                // fromJson as is.
                channel.fromJson(array.optJSONObject(i));
                // Appends to any existing list, so a second readJson adds the channels again.
                addChannel(channel);
            }
        }

    }


    @Override
    public void a(int a) {
        id = a;

    }

    @Override
    public void a(long a) {
        online = a;

    }

    @Override
    public void a(String a) {
        name = a;

    }

    @Override
    public String b() {
        return name;
    }

    @Override
    public void b(int a) {
        channelCount = a;

    }

    @Override
    public void b(long a) {
        maxValue=a;
    }

    @Override
    public int c() {
        return id;
    }

    @Override
    public long d() {
        return maxValue;
    }

    @Override
    public long e() {
        return online;
    }

    @Override
    public int f() {
        return channelCount;
    }
}
