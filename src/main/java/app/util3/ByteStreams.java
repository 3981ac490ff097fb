/*
 * Fills b from offset zero with up to len bytes and stops early only at the end of the stream.
 */
package app.util3;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class ByteStreams {

  public static int readFully(InputStream in, byte[] b, int len) throws IOException {
    Objects.requireNonNull(in);

    if (len < 0) {
      throw new IndexOutOfBoundsException("len is negative");
    }
    int total = 0;
    // One read may return fewer bytes than asked, so len 10 read as 4 then 6 still returns 10.
    while (total < len) {
      int result = in.read(b, total, len - total);
      if (result == -1) {
        break;
      }
      total += result;
    }
    return total;
  }

}
