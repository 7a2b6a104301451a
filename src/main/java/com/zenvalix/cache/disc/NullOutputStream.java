/*
 * Output stream that discards every written byte.
 */
package com.zenvalix.cache.disc;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {

  @Override public void write(int i) {
    // do nothing
  }
}
