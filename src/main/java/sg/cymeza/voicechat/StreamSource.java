/*
 * Closeable byte source that reads into an okio Buffer and has a timeout.
 */
package sg.cymeza.voicechat;

import java.io.Closeable;

public interface StreamSource extends Closeable {
  long read(okio.Buffer sink, long byteCount);

  okio.Timeout timeout();
}
