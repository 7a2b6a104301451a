package com.squareup.okhttp.internal.io;

import java.io.File;
import java.io.IOException;

/**
 * Deletes files using the default java.io API.
 */
final class DefaultFileDeleter implements FileDeleter {

  @Override
  public void delete(File file) {
    try {
      // A failed delete counts as success when the file is already gone, so deleting a missing
      // file twice never throws.
      if (!file.delete() && file.exists()) {
        throw new IOException("failed to delete " + file);
      }
    } catch (Throwable t) {
      // Rethrows the IOException unchanged even though delete declares no checked exception.
      throw sneakyThrow(t);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast is erased at runtime, so the original throwable propagates and the return
    // type is never reached.
    throw (T) thrown;
  }
}
