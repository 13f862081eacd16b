/*
 * Holds what a foreground update of work needs: a scheduler, a task executor and a DAO taken from
 * the work database. The static block registers its log tag once, when the class loads.
 */
package sg.cymeza.voicechat;

import androidx.work.impl.WorkDatabase;

public final class WorkSpecForegroundUpdater implements ConfigMarker4 {
    static {
        TagLogger.createTag("WMFgUpdater");
    }

    public final ForegroundScheduler scheduler;

    public final WorkTaskExecutor taskExecutor;

    public final ForegroundDao foregroundDao;

    public WorkSpecForegroundUpdater(WorkDatabase workDatabase, ForegroundScheduler foregroundScheduler, WorkTaskExecutor workTaskExecutor) {
        this.scheduler = foregroundScheduler;
        this.taskExecutor = workTaskExecutor;
        this.foregroundDao = workDatabase.g();
    }
}
