/*
 * Adapts one stored input into a ListenableFuture, choosing the path by mode and ignoring the
 * argument passed to apply.
 */
package sg.cymeza.voicechat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureChain implements AsyncTransform {

    public final int mode;

    public final Object input;

    public FutureChain(Object future, int mode) {
        this.mode = mode;
        this.input = future;
    }

    @Override
    public final ListenableFuture apply(Object unused) throws InterruptedException, ExecutionException {

        // Any nonzero mode treats the input as a Future of AsyncTaskPair and blocks on get before
        // calling loadAsync; InterruptedException or ExecutionException from get propagates.
        if (mode != 0) {
            return ((AsyncTaskPair) ((Future) input)
                    .get())
                    .loadAsync();
        }

        // Mode 0 requires the input to be a SessionController.Handle.
        SessionController.Handle holder = (SessionController.Handle) input;
        return holder.state.source.asFuture(true);
    }
}
