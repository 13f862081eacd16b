/*
 * Request body that streams a file into a sink in chunks of up to 2048 bytes. After each chunk it
 * reports cumulative bytes against the file length to an optional listener. The file length is
 * returned from getRetryDelay and the media type from getMediaType.
 */
package sg.cymeza.voicechat;

import lombok.SneakyThrows;
import okhttp3.MediaType;
import java.io.File;

public final class FileStreamProducer extends FilterBase {
  public final MediaType contentType;
  public final File file;
  public final UploadCallback progressListener;

  @Override
  public long getRetryDelay() {
    // File.length gives 0 for a missing file.
    return file.length();
  }

  public FileStreamProducer(MediaType contentType,
                            File file,
                            final UploadCallback progressListener) {
    this.contentType = contentType;
    this.file = file;
    this.progressListener = progressListener;
  }

  @Override
  public MediaType getMediaType() {
    return contentType;
  }

  @Override
  @SneakyThrows
  public void dispatchEvent(ByteSink sink) {
    InputStreamSource source = null;
    try {
      source = Okio.source(file);
      SinkBuffer buffer = new SinkBuffer();
      long total = 0;
      long read;

      // read returns -1 at end of file; each chunk is written before progress is reported.
      // Example: a 5000-byte file reports 2048, 4096, then 5000.
      while ((read = source.read(buffer, 2048)) != -1L) {
        sink.write(buffer, read);
        if (progressListener != null) {
          total += read;
          progressListener.onProgress((int) total, (int) file.length());
        }
      }
    } finally {
      // Close failures are ignored so they cannot replace an exception from the copy loop;
      // SneakyThrows lets checked exceptions from the loop propagate unwrapped.
      if (source != null) {
        try {
          source.close();
        } catch (Exception ignored) {
        }
      }
    }
  }
}
