/*
 * A FutureSource that yields a Void ListenableFuture for a request id and an operation code, and
 * that can be closed.
 */
package sg.cymeza.voicechat;

import com.google.common.util.concurrent.ListenableFuture;

public interface ListenableFutureSource extends FutureSource {
    ListenableFuture<Void> fetchFuture(int requestId, int operationCode);

    void close();
}
