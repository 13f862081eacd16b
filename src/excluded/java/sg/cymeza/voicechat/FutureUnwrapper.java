/*
 * Async step that ignores its input, blocks on a stored future, and returns the async save started
 * by the pair that future produced.
 */
package sg.cymeza.voicechat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class FutureUnwrapper implements AsyncTransform {
    public final ListenableFuture future;

    public FutureUnwrapper(ListenableFuture future) {
        this.future = future;
    }

    /**
     * get() blocks until the stored future is done; a failed future surfaces as ExecutionException
     * and an interrupt as InterruptedException.
     */
    public final ListenableFuture apply(Object obj) throws InterruptedException, ExecutionException {
        return ((AsyncTaskPair) future.get()).saveAsync();
    }
}
