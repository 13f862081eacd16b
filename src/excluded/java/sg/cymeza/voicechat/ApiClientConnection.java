/*
 * Declares the lifecycle of an API client connection: connecting, disconnecting and resetting,
 * state queries, enqueueing API calls, completion listeners, and dumping state to a writer.
 */
package sg.cymeza.voicechat;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Interface of an API client's internal connection.
 */
public interface ApiClientConnection {
    void connect();
    void disconnect();
    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
    boolean addListener(CompletionListener listener);
    com.google.android.gms.common.api.internal.z enqueue(com.google.android.gms.common.api.internal.z apiCall);
    boolean isConnecting();
    void reset();
    boolean isConnected();
}
