/*
 * Hands out job IDs from a counter kept under one key in the WorkDatabase preference table. nextId
 * reads the stored value and writes its successor in one transaction, and nextJobIdWithin keeps
 * the result within 0..maxValue.
 */
package sg.cymeza.voicechat;

import androidx.work.impl.WorkDatabase;

// Generates job IDs from a persisted counter, resetting it when it leaves the allowed range.
public final class JobIdGenerator {
    public final WorkDatabase database;

    public JobIdGenerator(WorkDatabase workDatabase) {
        this.database = workDatabase;
    }

    public final int nextJobIdWithin(int maxValue) {
        int nextId;
        String key = "next_job_scheduler_id";
        // The class-wide lock stops the read-increment and any reset from interleaving across
        // instances.
        synchronized (JobIdGenerator.class) {
            nextId = nextId(key);
            // Example: stored 5 with maxValue 3 makes nextId return 5 and store 6; 5 > 3, so 1 is
            // stored and 0 returned, and the next call yields 1.
            if (nextId < 0 || nextId > maxValue) {
                PreferenceDao dao = this.database.preferenceDao();
                ((PreferenceDao_Impl) dao).insert(new PreferenceEntity(key, 1));
                nextId = 0;
            }
        }
        return nextId;
    }

    public final int nextId(String preferenceKey) {
        WorkDatabase workDatabase = this.database;
        workDatabase.beginTransaction();
        try {
            Long storedValue = ((PreferenceDao_Impl) workDatabase.preferenceDao()).findValue(preferenceKey);
            int currentId = storedValue != null ? storedValue.intValue() : 0;
            // Wraps to 0 instead of overflowing to a negative value.
            int nextValue = currentId == Integer.MAX_VALUE ? 0 : currentId + 1;
            PreferenceDao dao = workDatabase.preferenceDao();
            ((PreferenceDao_Impl) dao).insert(new PreferenceEntity(preferenceKey, nextValue));
            workDatabase.setTransactionSuccessful();
            return currentId;
        } finally {
            workDatabase.endTransaction();
        }
    }
}
