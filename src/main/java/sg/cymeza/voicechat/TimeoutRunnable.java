/*
 * When run, fails the given task with an IOException saying TIMEOUT and logs a warning, but only
 * if the task was not already complete.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

public final class TimeoutRunnable implements Runnable {
    public final TaskCompletionSource task;

    public TimeoutRunnable(TaskCompletionSource task) {
        this.task = task;
    }

    public final void run() {
        IOException exception = new IOException("TIMEOUT");
        // trySetException returns false if the task is already complete, so a late timer neither
        // overwrites the outcome nor logs.
        if (task.trySetException(exception)) {
            String msg = "No response";
            Log.w("Rpc", msg);
        }
    }
}
