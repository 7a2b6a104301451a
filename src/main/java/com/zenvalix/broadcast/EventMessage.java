/*
 * Event holding an integer code and an optional extra object; extra stays null with the code-only
 * constructor.
 */
package com.zenvalix.broadcast;

public class EventMessage {
    protected int code = -1;

    protected int tag = -1;

    protected Object extra = null;

    public EventMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public Object getExtra() {
        return extra;
    }

    public EventMessage(int code, Object extra) {
        super();
        this.code = code;
        this.extra = extra;
    }
}
