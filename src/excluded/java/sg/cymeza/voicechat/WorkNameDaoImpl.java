/*
 * A Room DAO over the given database; it holds an insert adapter for WorkName rows that is built
 * on the same database.
 */
package sg.cymeza.voicechat;

import androidx.room.RoomDatabase;

public final class WorkNameDaoImpl implements WorkNameDao {
    public final RoomDatabase __db;
    public final WorkNameInsertAdapter insertAdapter;

    public WorkNameDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new WorkNameInsertAdapter(__db);
    }
}
