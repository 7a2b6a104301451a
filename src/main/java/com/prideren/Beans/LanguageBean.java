/*
 * Pairs a language code with its display name; the empty constructor leaves both null.
 */
package com.prideren.Beans;

public class LanguageBean {
    public String lang_code;
    public String lang_name;

    public LanguageBean() {
    }

    public LanguageBean(String lang_code, String lang_name) {
        this.lang_code = lang_code;
        this.lang_name = lang_name;
    }
}
