/*
 * Holds the state for one retry step and, when run, queues a new androidx.camera.core.u on the
 * same executor with the attempt count raised by one and every other value passed through
 * unchanged.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class CameraRetryTask implements Runnable {
    public final CameraX camera;
    public final Executor executor;
    public final long timeout;
    public final int attempt;
    public final Context context;
    public final CallbackToFutureAdapter.z completer;

    public CameraRetryTask(int attempt, long timeout, Context context, CameraX camera, CallbackToFutureAdapter.z completer, Executor executor) {

        this.camera = camera;
        this.executor = executor;
        this.timeout = timeout;
        this.attempt = attempt;
        this.context = context;
        this.completer = completer;
    }

    @Override
    public final void run() {
        // The counter grows by one per hop, so a task built with attempt 2 queues its successor
        // with attempt 3.
        int nextAttempt = this.attempt + 1;
        this.executor.execute(new androidx.camera.core.u(nextAttempt, this.timeout, this.context, camera, completer, executor));
    }
}
