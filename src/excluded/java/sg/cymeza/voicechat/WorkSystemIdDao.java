/*
 * Reads and writes SystemIdInfo rows, which pair a work spec id with an integer system id, through
 * Room. Deletes reuse one shared compiled statement, and inserts go through the insert adapter.
 * Both run between the same database calls, with the closing call in a finally block. Lookups run
 * a pooled query and map the first row to a StringIntKey.
 */
package sg.cymeza.voicechat;

import android.database.Cursor;

import androidx.room.RoomDatabase;

public final class WorkSystemIdDao
        implements SystemIdInfoDao {
    public final RoomDatabase database;
    public final SystemIdInsertAdapter insertAdapter;
    public final SystemIdDeleteQuery deleteAdapter;

    public WorkSystemIdDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new SystemIdInsertAdapter(roomDatabase);
        this.deleteAdapter = new SystemIdDeleteQuery(roomDatabase);
    }

    public final void deleteById(String workSpecId) {
        RoomDatabase database = this.database;
        database.y();
        SharedStatementHolder deleteAdapter = this.deleteAdapter;
        androidx.sqlite.db.SupportSQLiteStatement statement = deleteAdapter.acquireStatement();
        // A null id binds SQL NULL, and work_spec_id=NULL matches no row, so nothing is deleted.
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpecId);
        }
        database.x();
        try {
            statement.executeUpdateDelete();
            // Reached only when the update did not throw. In either case the finally block makes
            // the closing call and returns the statement to its holder.
            database.a();
        }
        finally {
            database.u();
            deleteAdapter.releaseStatement(statement);
        }
    }

    public final void insertOne(StringIntKey stringIntKey) {
        RoomDatabase database = this.database;
        database.y();
        database.x();
        try {
            this.insertAdapter.insert(stringIntKey);
            database.a();
        }
        finally {
            database.u();
        }
    }

    public final StringIntKey findById(String workSpecId) {
        PooledQuery query = PooledQuery.acquire(1, "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");
        // As in the delete, a null id binds SQL NULL, which matches no row, so the lookup returns
        // null.
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        RoomDatabase database = this.database;
        database.y();
        Cursor cursor = Db.query(database, query);
        StringIntKey result;
        try {
            int idColumn = CursorColumnUtil.getColumnIndexCompat(cursor, "work_spec_id");
            int systemIdColumn = CursorColumnUtil.getColumnIndexCompat(cursor, "system_id");
            // Only the first matching row is read; with no match the result is null.
            if (cursor.moveToFirst()) {
                String id = cursor.getString(idColumn);
                int systemId = cursor.getInt(systemIdColumn);
                result = new StringIntKey(id, systemId);
            } else {
                result = null;
            }
        }
        finally {
            // The cursor is closed and the pooled query released even if reading a column throws.
            cursor.close();
            query.release();
        }
        return result;
    }
}
