/*
 * An abstract stream session that holds start and end times, flags, a sequence number and a closed
 * flag. Subclasses supply seeking and opening input and output.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

public abstract class StreamSession {
    public long endTime;
    public int flags;
    public boolean closed;
    public int sequenceNumber;
    public long startTime;

    public abstract SeekResult seekTo(long position) throws IOException;

    public abstract StreamInput openInput() throws IOException;

    public abstract TimestampPair openOutput(int index, long timestamp) throws IOException;
}
