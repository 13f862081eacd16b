/*
 * Serves two unrelated callbacks that read the same pair of untyped fields differently. As a
 * TaskContinuation, then() takes the HTTP connection produced by a task. Once the request settles,
 * it either records a failure time, reports a FirebaseRemoteConfigServerException, or calls b() on
 * the w client. As a Refreshable, refresh() unprepares the media SDK and resets the holder's
 * counters and started flag.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.google.firebase.remoteconfig.internal.w;
import com.google.firebase.remoteconfig.internal.x;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;

import sg.dalvadex.mediasdk.MediaSdkManager;

public final class RealTimeConnectTask implements TaskContinuation, Refreshable {
    public final Object first;
    public final Object second;

    /**
     * The fields carry no type: then() needs (w, Task) and refresh() needs (String,
     * ControllerHolder), and any other pairing fails with ClassCastException at the casts.
     */
    public RealTimeConnectTask(Object context, Object attachable) {
        this.first = context;
        this.second = attachable;
    }

    @Override
    public final Object then(Task task) {
       try {
            w client = (w)this.first;
            Task connectionTask = (Task)this.second;
            HttpURLConnection connection = null;
            Integer responseCode = null;
            try {
                // A failed task becomes an IOException so it shares the logging path below;
                // responseCode stays null, which the finally block treats as a failed connection.
                if (!connectionTask.isSuccessful()) {
                    throw new IOException(connectionTask.getException());
                }
                // c(true) is paired with c(false) in the finally block, and c(false) runs even
                // when this line was skipped because the task failed.
                client.c(true);
                connection = (HttpURLConnection) connectionTask.getResult();
                responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    synchronized (client) {
                        client.x = 8;
                    }
                    client.i.v(0, x.u);
                    client.e(connection).x();
                }
            } catch (IOException e) {
                Log.d("FirebaseRemoteConfig",
                        "Exception connecting to real-time RC backend. Retrying the connection...", e);
            } finally {
                w.y(connection);
                client.c(false);
                // A missing or retryable status code counts as a failed stream connection
                boolean connectionFailed = responseCode == null || w.w(responseCode);
                // Only a null code or one that w.w accepts records the current time through f().
                if (connectionFailed) {
                    client.f(new Date(System.currentTimeMillis()));
                }
                // Reached only with a non-null code that w.w rejects and that is not 200; for 403
                // the message comes from w.u applied to the error stream.
                if (!connectionFailed && responseCode != 200) {
                    String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            responseCode);
                    // connection is non-null here, since responseCode is only set after connection
                    // is assigned.
                    String errorMessage = responseCode == 403 ? w.u(connection.getErrorStream()) : message;
                    FirebaseRemoteConfigException.Code code = FirebaseRemoteConfigException.Code.CONFIG_UPDATE_STREAM_ERROR;
                    client.a(new FirebaseRemoteConfigServerException(responseCode, errorMessage, code));
                } else {
                    client.b();
                }
            }
            return Tasks.forResult(null);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public final void refresh() {
        String reason = (String)this.first;
        ControllerHolder handler = (ControllerHolder)this.second;
        MediaTopics.STOP_MEDIA.log(ControllerHolder.TAG, StringConcat2.concat("doUnprepareMediaSdk, from = ", reason));
        // mediaPrepared is cleared before the SDK call, while the other fields are reset only
        // after unprepare returns.
        handler.mediaPrepared = false;
        LogFacade.info(ControllerHolder.TAG, "LiveSdkWrapper postUnprepareMediaSdk unprepareMSSDK, from = " + reason);
        MediaSdkManager manager = (MediaSdkManager)handler.mediaService();
        manager.unprepare(1, reason);
        handler.lastTimestamp = 0L;
        handler.lastCount = 0L;
        handler.lastSyncTime = 0L;
        handler.started = false;
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T)throwable;
    }
}
