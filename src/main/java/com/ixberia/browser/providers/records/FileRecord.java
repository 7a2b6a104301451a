/*
 * Declares only column-name constants for id, name and path; no fields.
 */
package com.ixberia.browser.providers.records;

import com.zenvalix.base.BaseModel;

public class FileRecord extends BaseModel {
    public static String ID = "_id";
    public static String NAME = "name";
    public static String PATH = "path";
}
