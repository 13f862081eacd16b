/*
 * Forwards connection callbacks to the owning TaskQueue2, each under the queue's lock. Each
 * callback records the latest connection result, extras or suspension flag, then lets the queue
 * react through its static handlers. owner must hold a TaskQueue2 before any callback arrives, or
 * the cast throws ClassCastException.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionCallbacksProxy implements ApiConnectionListener {
    public Object owner;

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        TaskQueue2 queue = (TaskQueue2) this.owner;
        queue.lock.lock();
        try {
            queue.connectionResult = connectionResult;
            TaskQueue2.onStateChanged(queue);
        } finally {
            queue.lock.unlock();
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        TaskQueue2 queue = (TaskQueue2) this.owner;
        queue.lock.lock();
        try {
            Bundle extras = queue.extras;
            // Extras accumulate: the first bundle is stored as given, and later non-null bundles
            // are merged into it, with later keys overwriting earlier ones.
            if (extras == null) {
                queue.extras = bundle;
            } else if (bundle != null) {
                extras.putAll(bundle);
            }
            queue.connectionResult = ConnectionResult.RESULT_SUCCESS;
            TaskQueue2.onStateChanged(queue);
        } finally {
            queue.lock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
        TaskQueue2 queue = (TaskQueue2) this.owner;
        queue.lock.lock();
        try {
            // The first suspension after a successful last result only sets the flag and notifies
            // the dispatcher; the return still runs the finally unlock. A repeated suspension, or
            // one with no prior success, clears the flag and goes to handleSuspended.
            if (!queue.suspended) {
                ConnectionResult lastResult = queue.lastResult;
                if (lastResult != null && lastResult.isSuccess()) {
                    queue.suspended = true;
                    queue.dispatcher.onSuspended(i);
                    return;
                }
            }
            queue.suspended = false;
            TaskQueue2.handleSuspended(queue, i);
        } finally {
            queue.lock.unlock();
        }
    }
}
