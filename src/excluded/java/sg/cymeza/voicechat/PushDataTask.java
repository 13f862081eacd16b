/*
 * Named background task that discards pushed data for one stream. It skips byteCount bytes from
 * the buffer, sends RST_STREAM with CANCEL through the connection's writer, and removes the stream
 * id from the connection's pending push requests.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

public final class PushDataTask extends ThreadedTask {
    public final PushConnection connection;
    public final Buffer2 source;
    public final int byteCount;
    public final int streamId;

    public PushDataTask(PushConnection pushConnection, Object[] objArr, int streamId, Buffer2 buffer, int byteCount, boolean flag) {
        super("OkHttp %s Push Data[%s]", objArr);
        this.connection = pushConnection;
        this.streamId = streamId;
        this.source = buffer;
        this.byteCount = byteCount;
    }

    @Override
    public final void executeNamed() {
        try {
            Marker40 marker = connection.pushObserver;
            Buffer2 buffer = this.source;
            int i = this.byteCount;
            marker.getClass();
            buffer.skip(i);
            connection.writer.rstStream(streamId, ErrorCode.CANCEL);
            // The removal holds the connection's lock. An IOException from skip or rstStream jumps
            // past it, leaving the id in the map.
            synchronized (connection) {
                connection.currentPushRequests.remove(streamId);
            }
        } catch (IOException e) {
        }
    }
}
