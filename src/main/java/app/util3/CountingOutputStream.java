package app.util3;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends FilterOutputStream {

  public long count = 0L;

  /**
   * Wraps another output stream, counting the number of bytes written.
   *
   * @param out the output stream to be wrapped
   */
  public CountingOutputStream(OutputStream out) {
    super(out);
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    // This override stops FilterOutputStream from splitting bulk writes into single-byte calls.
    out.write(b, off, len);
    // The count only grows after the write succeeds, so bytes from a write that throws are not
    // counted.
    count += len;
  }

  @Override
  public void write(int b) throws IOException {
    out.write(b);
    count++;
  }


  @Override
  public void close() throws IOException {
    // Closes without the flush that FilterOutputStream.close would perform.
    out.close();
  }
}
