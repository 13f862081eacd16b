package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.OutputStream;

/** Writes a message to a stream in some encoding (gzip for GzipMessageWriter). */
public interface MessageStreamWriter {
    void writeGzipped(StreamWritable message, OutputStream outputStream) throws IOException;
}
