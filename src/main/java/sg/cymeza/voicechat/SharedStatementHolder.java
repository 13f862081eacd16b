/*
 * Hands out a compiled statement for createQuery's SQL. The cached statement is reused while it is
 * free, and a fresh one is compiled while it is taken. Callers must pass the cached one back to
 * releaseStatement, or every later call compiles again.
 */
package sg.cymeza.voicechat;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedStatementHolder {
    public volatile SupportSQLiteStatement statement;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public final RoomDatabase database;

    public SharedStatementHolder(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Only the cached statement clears the flag; passing a fresh one changes nothing.
     */
    public final void releaseStatement(SupportSQLiteStatement statement) {
        if (statement == this.statement) {
            inUse.set(false);
        }
    }

    public abstract String createQuery();

    public final SupportSQLiteStatement acquireStatement() {
        database.assertNotMainThread();
        // Claims the cached statement atomically, and the first claimer compiles it.
        if (inUse.compareAndSet(false, true)) {
            if (statement == null) {
                String sql = createQuery();
                RoomDatabase database = this.database;
                database.assertNotMainThread();
                database.assertNotSuspendingTransaction();
                statement = database.getOpenHelper().getWritableDatabase().compileStatement(sql);
            }
            return statement;
        }
        // The cached statement is in use, so a new, uncached statement is compiled for this
        // caller.
        String sql = createQuery();
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        return database.getOpenHelper().getWritableDatabase().compileStatement(sql);
    }
}
