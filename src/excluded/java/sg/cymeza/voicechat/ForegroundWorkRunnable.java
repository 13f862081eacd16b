/*
 * Promotes running work to the foreground and completes a future with the outcome. It records the
 * foreground info with the scheduler and starts the foreground service through an intent, unless
 * the future was already cancelled.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo$State;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.utils.futures.AbstractFuture;
import androidx.work.impl.utils.futures.SettableFuture;

import java.util.UUID;

public final class ForegroundWorkRunnable implements Runnable {
    public final WorkSpecForegroundUpdater workerWrapper;
    public final SettableFuture completer;
    public final UUID workId;
    public final WorkForegroundInfo foregroundInfo;
    public final Context context;

    public ForegroundWorkRunnable(WorkSpecForegroundUpdater workerWrapper, SettableFuture completer, UUID workId, WorkForegroundInfo foregroundInfo, Context context) {
        this.workerWrapper = workerWrapper;
        this.completer = completer;
        this.workId = workId;
        this.foregroundInfo = foregroundInfo;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            // A cancelled future skips the foreground work but still reaches set(null) below.
            if (!(this.completer.value instanceof AbstractFuture.Cancellation)) {
                String workSpecId = this.workId.toString();
                WorkInfo$State state = ((WorkSpecSource) this.workerWrapper.foregroundDao).getState(workSpecId);
                // A missing or finished work record means the worker has already returned its
                // result, and this call must come before that.
                if (state == null || state.isFinished()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }

                ((ForegroundUpdater) this.workerWrapper.scheduler).setForegroundInfo(workSpecId, this.foregroundInfo);
                Intent intent = SystemForegroundDispatcher.z(this.context, workSpecId, this.foregroundInfo);
                this.context.startService(intent);
            }

            this.completer.set(null);
        } catch (Throwable th) {
            // Any failure, including the state check above, is delivered to the waiting future
            // rather than thrown to the executor.
            this.completer.setException(th);
        }
    }
}
