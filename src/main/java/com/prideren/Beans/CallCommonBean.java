/*
 * Groups the fields of one call message as public mutable members, and Serializable lets standard
 * Java serialization write the whole object.
 */
package com.prideren.Beans;

import java.io.Serializable;

public class CallCommonBean implements Serializable {
    public int type;
    public String uid;
    public String lang;
    public String from;
    public String translate;
    public String channel;
    public String message_type;
    public String message_content;

}
