/*
 * A Runnable that logs that a listener has finished and drops its future from the monitor's
 * pending collection.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class RequestCleanupTask implements Runnable
{
    public final ListenableFuture future;
    
    public final RequestMonitor.RequestListener listener;
    
    public final RequestMonitor monitor;
    
    public RequestCleanupTask(final RequestMonitor monitor, final RequestMonitor.RequestListener listener, final CallbackToFutureAdapter.x future) {
        this.monitor = monitor;
        this.listener = listener;
        this.future = future;
    }
    
    @Override
    public final void run() {
        final RequestMonitor monitor = this.monitor;
        // Throws a NullPointerException right away if monitor is null, before anything is logged.
        monitor.getClass();
        Log.d("RequestMonitor", "RequestListener " + this.listener + " done " + monitor);
        monitor.pending.remove(this.future);
    }
}
