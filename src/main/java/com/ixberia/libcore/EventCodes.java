/*
 * Event ids for EventMessage codes, each drawn from IdGenerator.nextId() while the class
 * initializes. Java runs static initializers in declaration order, so the ids are handed out top
 * to bottom the first time EventCodes is used. Because the initializers are method calls, none of
 * these are compile-time constants. They cannot serve as switch case labels and are compared with
 * ==, as CoreAppActivity.processEvent does.
 */
package com.ixberia.libcore;

public class EventCodes extends com.zenvalix.broadcast.IdGenerator {

    public static final int EVENT_CODE_1 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_2 =
            com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_3 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_4 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_5 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_6 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_7 = com.zenvalix.broadcast.IdGenerator.nextId();

    public static final int EVENT_CODE_8 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_9 =
            com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_10 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_11 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_12 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_13 = com.zenvalix.broadcast.IdGenerator.nextId();
    /**
     * Unlike its neighbours, not final, so it can be reassigned at runtime.
     */
    public static int EVENT_CODE_14 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_15 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_16 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_17 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_18 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_19 = com.zenvalix.broadcast.IdGenerator.nextId();
    public static final int EVENT_CODE_20 = com.zenvalix.broadcast.IdGenerator.nextId();

    /**
     * Not final. CoreAppActivity finishes itself on this code, and on EVENT_RECREATE_ACTIVITY it
     * applies the stored language and then recreates itself.
     */
    public static int EVENT_FINISH_ACTIVITY = com.zenvalix.broadcast.IdGenerator.nextId();
    public static int EVENT_RECREATE_ACTIVITY = com.zenvalix.broadcast.IdGenerator.nextId();
    /**
     * Posted by the application when the network becomes available.
     */
    public static final int NETWORK_AVAILABLE_EVENT = com.zenvalix.broadcast.IdGenerator.nextId();
}
