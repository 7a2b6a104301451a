package app.bean;

/**
 * One word group of a game type as listed on the group page, with the owner and the study totals;
 * GroupDetailPresenter also uses one to sum the totals of all groups.
 */
public class GameGroupInfo {
    public int id;
    public String name;
    /** 0 free, 1 free for a time, 2 paid. */
    public int payType;
    /** The group's creator. */
    public int userId;
    public String username;
    public String avatarUrl;
    public String distance;
    public int totalCount;
    /** Words already studied; 0 means the group was never played. */
    public int studyCount;
    public int rightCount;
    public int wrongCount;
    /** Study time in milliseconds. */
    public long time;
}
