/*
 * Writes a wrapped body through a LoggingOutputStream that is built from the given logger, level
 * and buffer size.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LoggingRequestBody implements StreamWritable {
    public final StreamWritable body;
    public final int bufferSize;
    public final Logger logger;
    public final Level logLevel;

    /**
     * The PayloadSource becomes the body, and the buffer size is handed to every
     * LoggingOutputStream that writeTo creates.
     */
    public LoggingRequestBody(PayloadSource payloadSource, Logger logger, Level level, int i) {
        this.body = payloadSource;
        this.logger = logger;
        this.logLevel = level;
        this.bufferSize = i;
    }

    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        int i = this.bufferSize;
        Logger logger = this.logger;
        Level level = this.logLevel;
        LoggingOutputStream loggingOutputStream = new LoggingOutputStream(outputStream, logger, level, i);
        LogByteStream loggingStream = loggingOutputStream.logStream;
        try {
            this.body.writeTo(loggingOutputStream);
        } finally {
            loggingStream.close();
        }
        outputStream.flush();
    }
}
