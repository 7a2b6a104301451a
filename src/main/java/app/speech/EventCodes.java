package app.speech;

import com.zenvalix.broadcast.IdGenerator;

/**
 * Each id comes from IdGenerator.nextId() in declaration order, so moving a field changes its value.
 */
public class EventCodes extends com.ixberia.libcore.EventCodes {
    public static final int EVENT_ID_1 = IdGenerator.nextId();
    public static final int EVENT_ID_2 = IdGenerator.nextId();
    public static final int EVENT_ID_3 = IdGenerator.nextId();
    public static final int EVENT_ID_4 = IdGenerator.nextId();
    public static final int EVENT_ID_5 = IdGenerator.nextId();
    /**
     * Posted by GroupPresenter2.publishGroupChange after settings are updated.
     */
    public final static int GROUP_CHANGED_EVENT = IdGenerator.nextId();

    public static final int EVENT_ID_7 = IdGenerator.nextId();
    public static final int EVENT_ID_8 = IdGenerator.nextId();
    public static final int EVENT_ID_9 = IdGenerator.nextId();
    public static final int EVENT_ID_10 = IdGenerator.nextId();
    public static final int EVENT_ID_11 = IdGenerator.nextId();
    public static final int EVENT_ID_12 = IdGenerator.nextId();
    public static final int EVENT_ID_13 = IdGenerator.nextId();
    public static final int EVENT_ID_14 = IdGenerator.nextId();
    public static final int EVENT_ID_15 = IdGenerator.nextId();
    /**
     * Posted by GameMainActivity when back is pressed on the first page of the edit mode; the
     * language page leaves the edit mode on it.
     */
    public static final int EVENT_EDIT_BACK = EVENT_ID_10;
    /** Descriptive names the game screens use for the numbered events above. */
    public static final int EVENT_EXIT = EVENT_ID_5;
    public static final int EVENT_BACK = EVENT_ID_7;
    public static final int EVENT_EXIT_EDIT = EVENT_ID_7;
    /** Extra: the message String. */
    public static final int EVENT_SHOW_ERROR = EVENT_ID_9;
    /** Extra: the edited WordEntry. */
    public static final int EVENT_DATA_UPDATE = EVENT_ID_12;
    /** Extra: int[]{wordId}, the word to speak. */
    public static final int EVENT_SHOW_ANSWER = EVENT_ID_2;
    public static final int EVENT_WORD_PLAY = EVENT_ID_2;
    /** Extra: int[]{answer id}, -1 for bad data. */
    public static final int EVENT_WORD_INVALID = EVENT_ID_15;
    /** Posted when the study moves on to the next step. */
    public static final int EVENT_STUDY_NEXT = EVENT_ID_4;
}
