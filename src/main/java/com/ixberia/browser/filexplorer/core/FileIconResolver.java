/*
 * Picks a file's type icon from the category FileCategoryHelper.getCategory gives for a path or
 * mime type. Each category has its own icon; Other and anything unmatched get icon_other.
 */
package com.ixberia.browser.filexplorer.core;

import com.ixberia.browser.R;

/**
 * The type icon of a file, by its category.
 */
public class FileIconResolver {

    public static int getIconResource(String path) {
        switch (FileCategoryHelper.getCategory(path)) {
            case Doc:
                return R.mipmap.icon_word;
            case Apk:
                return R.mipmap.icon_apk;
            case Picture:
                return R.mipmap.icon_picture;
            case Video:
                return R.mipmap.icon_video;
            case Zip:
                return R.mipmap.icon_zip;
            case Music:
                return R.mipmap.icon_music;
            default:
                return R.mipmap.icon_other;
        }
    }
}
