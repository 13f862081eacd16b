/*
 * Stops one unit of work by id between the database calls x and u. It first checks whether the
 * processor tracks the id as foreground work. A request that interrupts running work stops
 * foreground work. Otherwise a RUNNING spec that is not foreground is moved back to ENQUEUED
 * before the processor is asked to stop it. The outcome is logged, and a is called only when
 * nothing threw.
 */
package sg.cymeza.voicechat;

import androidx.work.WorkInfo$State;
import androidx.work.impl.WorkDatabase;

public final class StopWorkRunnable implements Runnable {
    public static final String TAG = TagLogger.createTag("StopWorkRunnable");
    public final WorkManagerHolder workManagerImpl;
    public final String workSpecId;
    public final boolean interruptIfRunning;

    public StopWorkRunnable(WorkManagerHolder workManagerImpl, String str, boolean z) {
        this.workManagerImpl = workManagerImpl;
        this.workSpecId = str;
        this.interruptIfRunning = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WorkDatabase workDatabase = this.workManagerImpl.workDatabase;
        WorkProcessor processor = this.workManagerImpl.processor;
        WorkSpecStore workSpecStore = workDatabase.g();
        workDatabase.x();
        try {
            String str = this.workSpecId;
            boolean containsKey;
            // The foreground map is read under the processor lock, and only this snapshot is used
            // below.
            synchronized (processor.lock) {
                containsKey = processor.foregroundWorkMap.containsKey(str);
            }
            boolean stopped;
            if (this.interruptIfRunning) {
                stopped = this.workManagerImpl.processor.stopForegroundWork(this.workSpecId);
            } else {
                // The state is reset only for a spec that is not foreground and is stored as
                // RUNNING.
                if (!containsKey && ((WorkSpecSource) workSpecStore).getState(this.workSpecId) == WorkInfo$State.RUNNING) {
                    ((WorkSpecSource) workSpecStore).setState(WorkInfo$State.ENQUEUED, this.workSpecId);
                }
                stopped = this.workManagerImpl.processor.stopWork(this.workSpecId);
            }
            TagLogger.getInstance().debug(TAG, "StopWorkRunnable for " + this.workSpecId + "; Processor.stopWork = " + stopped);
            workDatabase.a();
        } finally {
            // u sits in finally so it runs even when stopping throws, in which case a is skipped.
            workDatabase.u();
        }
    }
}
