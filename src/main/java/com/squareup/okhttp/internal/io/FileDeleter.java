package com.squareup.okhttp.internal.io;

import java.io.File;

/**
 * Strategy for removing files, so callers can swap in another deleter where deletes must be
 * intercepted.
 */
public interface FileDeleter {

  /**
   * 1.以默认的能力删除一个文件；2.删除操作是平等的：同一个线程去删除同一个（不存在的）
   * 文件两次是没有问题的。
   */
  FileDeleter DEFAULT = new DefaultFileDeleter();

  /**
   * Deletes {@code file}. Throws if the file cannot be deleted. The failure exception may be
   * ignored if {@code file} does not exist.
   */
  void delete(File file);
}
