/*
 * Group record that is read from server JSON or filled from a PracticeRecord, and sorted by id.
 */
package app.bean;

import app.model.PracticeRecord;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupInfo implements Comparable<GroupInfo> {

    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optInt("id");
        name = json.optString("name");
        state = json.optInt("state");
        myNum = json.optInt("my_num");
        // Only the channel count and the array's text are kept; without a channels array both keep
        // their earlier values.
        JSONArray channels = json.optJSONArray("channels");
        if (channels != null) {
            channelCount = channels.length();
            channelsJson = channels.toString();
        }
    }

    public void fillFromRecord(PracticeRecord record) {
        if (record == null) {
            return;
        }
        id = record.getModeValue();
        try {
            // A level above -1 adds one to channelCount and anything else resets it to 0, so
            // repeated calls count records until one has no level.
            if (record.getLevelValue() > -1) {
                ++channelCount;
            } else {
                channelCount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int compareTo(GroupInfo another) {
        return this.id - another.id;
    }

    public int myNum;
    public int id;
    public int state;
    public int channelCount;
    public String name;

    public String channelsJson;
}
