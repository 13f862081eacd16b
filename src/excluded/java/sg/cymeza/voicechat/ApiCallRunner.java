/*
 * Runs one Play services API call against a connected client and turns its failures into a status
 * on that call. execute passes the client taken from the context to the call's f method. Binder
 * failures are reported as status code 8, and a dead binder is also rethrown. Runtime exceptions
 * go to onException, which reports code 10. onResult records the call and its success flag in the
 * tracker's pendingResults map, then attaches a listener tied to that tracker.
 */
package sg.cymeza.voicechat;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class ApiCallRunner extends StatusCallback4 {
    public final com.google.android.gms.common.api.internal.z apiTask;

    public ApiCallRunner(ApiRequest apiTask) {
        super(1);
        this.apiTask = apiTask;
    }

    @Override
    public final void onResult(PendingResultTracker tracker, boolean success) {
        Map pendingResults = tracker.pendingResults;
        com.google.android.gms.common.api.internal.z task = this.apiTask;
        pendingResults.put(task, success);
        task.z(new TrackerStatusListener(tracker, task));
    }

    @Override
    public final void execute(ClientContext clientContext) throws DeadObjectException {
        try {
            com.google.android.gms.common.api.internal.z task = this.apiTask;
            com.google.android.gms.common.api.z.v client = (com.google.android.gms.common.api.z.v) clientContext.client;
            try {
                task.f(client);
            } catch (DeadObjectException deadObjectException) {
                task.g(new Status(8, deadObjectException.getLocalizedMessage(), null));
                throw deadObjectException;
            } catch (RemoteException remoteException) {
                task.g(new Status(8, remoteException.getLocalizedMessage(), null));
            }
        } catch (RuntimeException runtimeException) {
            onException(runtimeException);
        }
    }

    @Override
    public final void onException(RuntimeException runtimeException) {
        // Example: an IllegalArgumentException with message "bad" gives the status message
        // "IllegalArgumentException: bad".
        Status status = new Status(10, runtimeException.getClass().getSimpleName() + ": " + runtimeException.getLocalizedMessage());
        try {
            this.apiTask.g(status);
        } catch (IllegalStateException illegalStateException) {
            Log.w("ApiCallRunner", "Exception reporting failure", illegalStateException);
        }
    }

    @Override
    public final void onFailure(Status status) {
        try {
            apiTask.g(status);
        } catch (IllegalStateException illegalStateException) {
            Log.w("ApiCallRunner", "Exception reporting failure", illegalStateException);
        }
    }

}
