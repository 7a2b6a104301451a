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
     * Posted by GameMainActivity when back is pressed on the first page of the edit mode.
     */
    public static final int EVENT_EDIT_BACK = IdGenerator.nextId();
}
