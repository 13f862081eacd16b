/*
 * Background task that cancels one push stream. It sends a reset with the CANCEL error code for
 * the stream id, then drops that id from the connection's stream map.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;

public final class StreamCancelTask extends ThreadedTask {
    public final PushConnection connection;
    public final int streamId;
    public List headers;

    public StreamCancelTask(PushConnection http2Connection, Object[] objArr, int i, ArrayList arrayList) {
        super("OkHttp %s Push Request[%s]", objArr);
        this.connection = http2Connection;
        this.streamId = i;
    }

    @Override
    public final void executeNamed() {
        // Throws a NullPointerException if the connection has no listener.
        this.connection.listener.getClass();
        try {
            // An IOException here also skips the removal below and is swallowed.
            this.connection.writer.resetStream(this.streamId, ErrorCode.CANCEL);
            synchronized (this.connection) {
                this.connection.streams.remove(this.streamId);
            }
        } catch (IOException unused) {
        }
    }
}
