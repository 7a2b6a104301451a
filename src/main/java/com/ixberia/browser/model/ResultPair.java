/*
 * Carries an int code and an untyped payload, which callers must cast.
 */
package com.ixberia.browser.model;

public class ResultPair {
    public int code;
    public Object data;

    public ResultPair(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
