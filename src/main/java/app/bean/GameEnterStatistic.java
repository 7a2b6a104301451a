package app.bean;

import java.util.List;

/**
 * Study totals of one group, overall and for the last session, shown before a study starts.
 */
public class GameEnterStatistic {
    public int groupId;
    /** Name of the game type. */
    public String name;
    public int totalCount;
    public int studyCount;
    public int rightCount;
    public int wrongCount;
    public long time;
    public int sessionTotalCount;
    public int sessionStudyCount;
    public int sessionRightCount;
    public int sessionWrongCount;
    public long sessionTime;
    /** Ids of the words studied in the last session. */
    public List<Integer> studyIds;
}
