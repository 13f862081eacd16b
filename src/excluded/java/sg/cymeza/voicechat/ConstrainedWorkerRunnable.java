/*
 * Runnable that, under the lock object in worker.b, uses the worker.c flag to choose what goes to
 * worker.d: a fresh ListenableWorker.z.y result when the flag is set, otherwise the stored future.
 */
package sg.cymeza.voicechat;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public final class ConstrainedWorkerRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture future;

    public ConstrainedWorkerRunnable(ConstraintTrackingWorker worker, ListenableFuture future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public final void run() {
        // Reading the flag and handing off inside one synchronized block keeps the choice
        // consistent with other code that locks the same object.
        synchronized (this.worker.b) {
            if (this.worker.c) {
                ConstraintTrackingWorker constraintTrackingWorker = this.worker;
                constraintTrackingWorker.d.d(new ListenableWorker.z.y());
            } else {
                this.worker.d.f(this.future);
            }
        }
    }
}
