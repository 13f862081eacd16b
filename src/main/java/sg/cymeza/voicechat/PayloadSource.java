/*
 * Describes a writable payload that reports its type, timestamp and validity.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

public interface PayloadSource extends StreamWritable {
    String getType();

    long getTimestamp() throws IOException;

    boolean isValid();
}
