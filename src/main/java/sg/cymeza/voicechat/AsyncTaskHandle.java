/*
 * Contract for a stoppable async task that is started as a ListenableFuture.
 */
package sg.cymeza.voicechat;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncTaskHandle {
    ListenableFuture<Void> startAsync();

    void setTimeout(long timeoutMs);

    void stop();
    boolean isCancelled();
}
