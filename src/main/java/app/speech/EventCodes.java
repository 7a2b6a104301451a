package app.speech;

import com.zenvalix.broadcast.IdGenerator;

/**
 * Each id comes from IdGenerator.next() in declaration order, so moving a field changes its value.
 */
public class EventCodes extends com.ixberia.libcore.EventCodes {
    public static final int EVENT_ID_1 = IdGenerator.next();
    public static final int EVENT_ID_2 = IdGenerator.next();
    public static final int EVENT_ID_3 = IdGenerator.next();
    public static final int EVENT_ID_4 = IdGenerator.next();
    public static final int EVENT_ID_5 = IdGenerator.next();
    /**
     * Posted by GroupPresenter2.publishGroupChange after settings are updated.
     */
    public final static int GROUP_CHANGED_EVENT = IdGenerator.next();

    public static final int EVENT_ID_7 = IdGenerator.next();
    public static final int EVENT_ID_8 = IdGenerator.next();
    public static final int EVENT_ID_9 = IdGenerator.next();
    public static final int EVENT_ID_10 = IdGenerator.next();
    public static final int EVENT_ID_11 = IdGenerator.next();
    public static final int EVENT_ID_12 = IdGenerator.next();
    public static final int EVENT_ID_13 = IdGenerator.next();
    public static final int EVENT_ID_14 = IdGenerator.next();
    public static final int EVENT_ID_15 = IdGenerator.next();
}
