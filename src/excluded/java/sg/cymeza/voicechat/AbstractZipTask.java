/*
 * Runs a zip operation against a ProgressMonitor. run resets the monitor's counters and marks it
 * BUSY, then either computes total work and hands a TaskRunnable to the executor, or calls execute
 * directly. The constructor fixes runInBackground to false, so run takes the direct path.
 * Subclasses supply executeTask, calculateTotalWork and getTask. execute wraps executeTask so the
 * monitor goes back to READY whatever Exception it throws. The monitor and executor come from a
 * TaskConfig.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

public abstract class AbstractZipTask<T> {

    public final ProgressMonitor progressMonitor;
    public final boolean runInBackground;
    public final ExecutorService executorService;

    public AbstractZipTask(TaskConfig config) {
        this.progressMonitor = config.progressMonitor;
        this.runInBackground = false;
        this.executorService = config.executorService;
    }

    public final void run(ZipTaskParameters parameters) throws ZipException {
        // Only background runs reject a monitor that is already BUSY; with runInBackground false,
        // a BUSY monitor is simply reset and reused.
        if (runInBackground && ProgressMonitor.State.BUSY.equals(progressMonitor.state)) {
            throw new ZipException("invalid operation - Zip4j is in busy state");
        }

        // reset the monitor, then mark it busy
        progressMonitor.state = ProgressMonitor.State.READY;
        progressMonitor.totalWork = 0L;
        progressMonitor.workCompleted = 0L;
        progressMonitor.state = ProgressMonitor.State.BUSY;
        getTask();

        if (runInBackground) {
            progressMonitor.totalWork = calculateTotalWork(parameters);
            TaskRunnable taskRunnable = new TaskRunnable(this, parameters);
            executorService.execute(taskRunnable);
            return;
        }
        // On this synchronous path parameters is cast unchecked to T, and totalWork stays 0
        // because calculateTotalWork is only called on the background path.
        execute((T) parameters, progressMonitor);
    }

    public abstract void executeTask(T task, ProgressMonitor progressMonitor) throws IOException;

    public abstract long calculateTotalWork(ZipTaskParameters task) throws ZipException;

    public abstract ProgressMonitor.Task getTask();

    /**
     * Every Exception from executeTask still sets the state back to READY; a ZipException is
     * rethrown unchanged and any other Exception is wrapped in a new ZipException.
     */
    public final void execute(T parameters, ProgressMonitor progressMonitor) throws ZipException {
        try {
            executeTask(parameters, progressMonitor);
            progressMonitor.state = ProgressMonitor.State.READY;
        } catch (ZipException e) {
            progressMonitor.state = ProgressMonitor.State.READY;
            throw e;
        } catch (Exception e) {
            progressMonitor.state = ProgressMonitor.State.READY;
            throw new ZipException(e);
        }
    }

    /**
     * Bundles the executor and monitor that the AbstractZipTask constructor copies into its own
     * fields.
     */
    public static final class TaskConfig {

        public final ExecutorService executorService;
        public final ProgressMonitor progressMonitor;

        public TaskConfig(ExecutorService executorService, ProgressMonitor progressMonitor) {
            this.executorService = executorService;
            this.progressMonitor = progressMonitor;
        }
    }
}
