/*
 * Writes a message gzip-compressed to a stream owned by the caller.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipMessageWriter implements MessageStreamWriter {
    @Override
    public final void writeGzipped(StreamWritable messageLite, OutputStream outputStream) throws IOException {
        FlushOnCloseStream closeAwareStream = new FlushOnCloseStream(outputStream);
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(closeAwareStream);
        messageLite.writeTo(gzipOutputStream);
        // Closing the gzip stream writes its trailer and pushes everything through
        // FlushOnCloseStream, which leaves outputStream open for the caller to close.
        gzipOutputStream.close();
    }
}
