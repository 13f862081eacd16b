/*
 * Reads and writes work tags through Room. The insert adapter is built over the same database, and
 * getTagsForWorkSpec runs a DISTINCT query and copies each tag into a list.
 */
package sg.cymeza.voicechat;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;

public final class WorkTagDao implements MarkerInterface7 {
    public final RoomDatabase database;
    public final WorkTagInsertAdapter insertAdapter;

    public WorkTagDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new WorkTagInsertAdapter(roomDatabase);
    }

    public final ArrayList getTagsForWorkSpec(String workSpecId) {
        PooledSqlQuery sqlQuery = PooledSqlQuery.obtain(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        // A null id binds SQL NULL, and since work_spec_id=NULL is never true, the result is then
        // an empty list.
        if (workSpecId == null) {
            sqlQuery.bindNull(1);
        } else {
            sqlQuery.bindString(1, workSpecId);
        }
        RoomDatabase roomDatabase = this.database;
        roomDatabase.y();
        Cursor query = RoomDatabaseUtils.query(roomDatabase, sqlQuery);
        try {
            ArrayList arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            sqlQuery.release();
        }
    }
}
