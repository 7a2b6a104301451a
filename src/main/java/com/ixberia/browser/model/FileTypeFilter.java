/*
 * Groups files of one kind. It holds the kind code, a running count, a list of item strings and a
 * category.
 */
package com.ixberia.browser.model;

import com.ixberia.browser.filexplorer.core.FileCategoryHelper;

import java.util.ArrayList;

public class FileTypeFilter {
  /**
   * The kind codes are static and not final, so any code can reassign them.
   */
  public static int typeImage = 1;
  public static int typeVideo = 7;
  public static int typeAudio = 5;
  public static int typeDocument = 6;
  public static int typeApk = 4;
  public static int typeArchive = 3;
  public static int typeOther = 2;

  public int kind;
  public int count;
  /**
   * This stays null until the first addItem call. count is kept separately and does not follow the
   * list size.
   */
  public ArrayList<String> items;
  public FileCategoryHelper.FileCategoryType category;

  public FileTypeFilter(int kind) {
    this.kind = kind;
  }

  public void addItem(String item) {
    if (items == null) {
      items = new ArrayList<>();
    }
    items.add(item);
  }

  public void setCategory(FileCategoryHelper.FileCategoryType category) {
    this.category = category;
  }

  public void incrementCount() {
    count++;
  }
}
