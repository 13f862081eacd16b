/*
 * Applies HTTP/2 peer settings received on a connection and acknowledges them, as a named
 * background task. Under the writer lock and then the connection lock it merges the new values
 * into the connection's peer settings, measures how valueOrDefault changed, and snapshots the open
 * streams. It then writes the acknowledgement while still holding the writer lock. Outside both
 * locks it shifts each snapshot stream's write window by the change, then posts a listener
 * notification to the shared executor.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.util.Arrays;

public final class SettingsAckTask extends ThreadedTask {
    public SettingsAckTask(Http2Session.Reader reader, Object[] args, BitSlots settings) {
        super("OkHttp %s ACK Settings", args);
        // Tasks built by this constructor always have clearPeerSettings false, so the reset branch
        // below does not run for them.
        this.clearPeerSettings = false;
        this.connectionHolder = reader;
        this.peerSettings = settings;
    }

    @Override
    public final void executeNamed() {
        long delta;
        Http2Session.Reader pool = this.connectionHolder;
        boolean clear = this.clearPeerSettings;
        BitSlots inParam = this.peerSettings;
        Http2Stream[] newStreamArr = null;
        // The writer lock is held across the merge and the acknowledgement, so other code that
        // synchronizes on the writer cannot write between them.
        synchronized (pool.connection.writer) {
            synchronized (pool.connection) {
                int previousValue = pool.connection.peerSettings.valueOrDefault();
                if (clear) {
                    BitSlots bits = pool.connection.peerSettings;
                    bits.mask = 0;
                    Arrays.fill(bits.values, 0);
                }
                BitSlots settings = pool.connection.peerSettings;
                settings.getClass();
                // Only slots whose bit is set in the incoming mask are copied, across the 10
                // slots; e.g. mask 0b10000 copies slot 4 and leaves the other slots unchanged.
                for (int i = 0; i < 10; i++) {
                    if (((1 << i) & inParam.mask) != 0) {
                        settings.set(i, inParam.values[i]);
                    }
                }
                int currentValue = pool.connection.peerSettings.valueOrDefault();
                delta = 0;
                // A current value of -1 means no value, and no delta is applied; e.g. previous 100
                // and current 300 give delta 200, added to every stream's window.
                if (currentValue != -1 && currentValue != previousValue) {
                    delta = currentValue - previousValue;
                    if (!pool.connection.streams.isEmpty()) {
                        // The streams are copied into an array so their windows can be adjusted
                        // after the connection lock is released.
                        Http2Stream[] streamArray = pool.connection.streams.values().toArray(new Http2Stream[pool.connection.streams.size()]);
                        newStreamArr = streamArray;
                    }
                }
            }
            try {
                Http2Session connection = pool.connection;
                connection.writer.applyAndAckSettings(connection.peerSettings);
            } catch (IOException e) {
                // An IOException while acknowledging fails the whole connection; the stream window
                // updates below still run.
                pool.connection.failConnection();
            }
        }
        if (newStreamArr != null) {
            for (Http2Stream stream : newStreamArr) {
                synchronized (stream) {
                    stream.bytesLeftInWriteWindow += delta;
                    // Only a grown window wakes threads waiting on the stream; a shrink just
                    // lowers the count.
                    if (delta > 0) {
                        stream.notifyAll();
                    }
                }
            }
        }
        // The listener notification is posted whether or not the acknowledgement write succeeded.
        Http2Session.listenerExecutor.execute(new SettingsNamedRunnable(pool, new Object[]{pool.connection.connectionName}));
    }

    public final boolean clearPeerSettings;
    public final BitSlots peerSettings;
    public final Http2Session.Reader connectionHolder;
}
