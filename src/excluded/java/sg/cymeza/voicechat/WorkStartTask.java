/*
 * Runnable that starts a worker only after a preceding future completes, then links the worker's
 * own future into a settable completer. Control runs in one pass: block on the preceding future,
 * log, call startWork on the worker's listenable worker, store that future on the worker, and hand
 * it to the completer. Any failure along the way, including one raised while waiting, is delivered
 * to the completer as an exception instead of escaping run.
 */
package sg.cymeza.voicechat;

import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public final class WorkStartTask implements Runnable
{
    /**
     * Worker whose listenableWorker is started and whose innerFuture field receives the started
     * work's future.
     */
    public final WorkRunner worker;
    public final ListenableFuture future;
    public final SettableFuture completer;

    /**
     * The second argument is kept only as a ListenableFuture to wait on, while the third is the
     * future this task completes.
     */
    public WorkStartTask(WorkRunner arg1, SettableFuture arg2, SettableFuture arg3)
    {
        this.worker = arg1;
        this.future = arg2;
        this.completer = arg3;
    }

    @Override
    public final void run()
    {
        SettableFuture workFuture = this.completer;
        WorkRunner workSpecWorker = this.worker;

        try {
            // Wait for the preceding future before starting the work
            this.future.get();
            TagLogger.getInstance().debug(WorkRunner.TAG, "Starting work for " + workSpecWorker.workSpec.workerClassName);

            // innerFuture is stored on the worker before the completer is linked, so code that
            // reacts to the completer finishing can already read it.
            workSpecWorker.innerFuture = workSpecWorker.listenableWorker.startWork();
            workFuture.setFuture(workSpecWorker.innerFuture);
        } catch (Throwable t) {
            // Catching Throwable means the completer always ends up settled, either through the
            // linked future or with this error.
            workFuture.setException(t);
        }
    }

}
