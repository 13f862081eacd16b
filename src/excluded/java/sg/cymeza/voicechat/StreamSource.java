package sg.cymeza.voicechat;

import java.io.Closeable;

/**
 * A closeable byte source with its own timeout.
 */
public interface StreamSource extends Closeable {
  long read(Buffer2 sink, long byteCount);

  okio.Timeout timeout();
}
