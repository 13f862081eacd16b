/*
 * Continuation run after a Remote Config fetch task. It updates the handler's fetch metadata from
 * the task's outcome and returns the same task on every path, so later steps see the original
 * result. On success it stores a last_fetch_status of -1 and the fetch time. On failure it calls
 * metadata.a() for a throttling exception and metadata.u() for any other exception.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;

public final class FetchResultHandler implements TaskContinuation {

    public final ConfigFetchHandler handler;
    public final Date fetchTime;

    public FetchResultHandler(ConfigFetchHandler handler, Date fetchTime) {
        this.handler = handler;
        this.fetchTime = fetchTime;
    }


    @Override
    public final Object then(Task fetchTask) {
        if (fetchTask.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.x metadata = handler.a;
            synchronized (metadata.y) {
                metadata.z.edit()
                        .putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", fetchTime.getTime())
                        .apply();
                return fetchTask;
            }
        }
        Exception exception = fetchTask.getException();
        // A failed task that carries no exception leaves the metadata untouched.
        if (exception != null) {
            com.google.firebase.remoteconfig.internal.x metadata = handler.a;
            if (!(exception instanceof FirebaseRemoteConfigFetchThrottledException)) {
                metadata.u();
                return fetchTask;
            }
            metadata.a();
        }
        return fetchTask;
    }

}
