/*
 * Cancels every unfinished work spec and records the cancel-all time in the preference table. Both
 * steps run inside one database transaction, so the cancellations and the timestamp commit or roll
 * back together.
 */
package sg.cymeza.voicechat;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Iterator;

public final class CancelAllWorkRunnable extends WorkTask {
    public final WorkManagerHolder impl;

    public CancelAllWorkRunnable(WorkManagerHolder workManagerHolder) {
        this.impl = workManagerHolder;
    }

    @Override // sg.cymeza.voicechat.WorkTask
    public final void runInternal() {
        WorkDatabase workDatabase = this.impl.workDatabase;
        workDatabase.beginTransaction();
        try {
            // Each unfinished ID is cancelled through the shared WorkTask helper, using the same
            // holder and therefore the same database.
            Iterator it = ((ArrayList) ((WorkSpecSource) workDatabase.workSpecDao()).getUnfinishedIds()).iterator();
            while (it.hasNext()) {
                WorkTask.cancelWorkSpec(this.impl, (String) it.next());
            }
            WorkDatabase workDatabase2 = this.impl.workDatabase;
            long currentTimeMillis = System.currentTimeMillis();
            // The time is stored under a fixed key as wall-clock milliseconds.
            PreferenceEntity preferenceEntity = new PreferenceEntity("last_cancel_all_time_ms", currentTimeMillis);
            ((PreferenceStore) workDatabase2.preferenceDao()).insertPreference(preferenceEntity);
            // Without this mark, endTransaction rolls back every cancel and the timestamp. An
            // exception from any earlier step skips it.
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
    }
}
