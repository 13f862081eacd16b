/*
 * Bridges an existing ListenableFuture into a CallbackToFutureAdapter completer. Cancelling the
 * completer triggers a runnable tied to the source future, and completing the source future feeds
 * the completer through a ListFutureCallback. Both callbacks run on the given executor.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;

public final class SurfaceListResolver implements CallbackToFutureAdapter.Resolver {
    public final ListenableFuture future;
    public final Executor executor;
    public final boolean propagateCancel;
    public final Collection surfaces;

    public SurfaceListResolver(CallbackToFutureAdapter.SafeFuture listenableFuture, Executor executor, List listeners) {
        this.future = listenableFuture;
        this.executor = executor;
        // This constructor always sets cancel propagation off for the callback.
        this.propagateCancel = false;
        this.surfaces = listeners;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ListenableFuture listenableFuture = this.future;
        completer.addCancellationListener(new DispatchRunnable28(listenableFuture, 0), this.executor);
        ListFutureCallback callback = new ListFutureCallback(completer, this.propagateCancel);
        listenableFuture.addListener(new FutureUtils.FutureCallbackRunnable(listenableFuture, callback), this.executor);
        // CallbackToFutureAdapter uses the returned object as a debug description of the adapted
        // future.
        return "surfaceList[" + this.surfaces + "]";
    }
}
