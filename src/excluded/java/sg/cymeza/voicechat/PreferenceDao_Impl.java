/*
 * Writes and reads preference rows through a Room database. insert stores one entity through the
 * insert adapter between the database calls around it, and getLongValue runs a one-parameter query
 * for long_value by key. getLongValue returns null when no row matches or the stored column is
 * null.
 */
package sg.cymeza.voicechat;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.work.impl.WorkDatabase;

public final class PreferenceDao_Impl implements PreferenceDao {
    public final RoomDatabase database;
    public final PreferenceInsertAdapter insertAdapter;

    public PreferenceDao_Impl(WorkDatabase workDatabase) {
        this.database = workDatabase;
        this.insertAdapter = new PreferenceInsertAdapter(workDatabase);
    }

    /**
     * The call in the finally block runs whether or not the adapter throws, while the call just
     * after insert is reached only when the insert succeeds.
     */
    public final void insert(PreferenceEntity preferenceEntity) {
        this.database.y();
        this.database.x();
        try {
            this.insertAdapter.insert(preferenceEntity);
            this.database.a();
        } finally {
            this.database.u();
        }
    }

    public final Long getLongValue(String key) {
        PooledSqlQuery statement = PooledSqlQuery.obtain(1, "SELECT long_value FROM Preference where `key`=?");
        statement.bindString(1, key);
        this.database.y();
        Long l = null;
        Cursor query = RoomDatabaseUtils.query(this.database, statement);
        try {
            // Only the first matching row is read, so if several rows share a key the others are
            // ignored.
            if (query.moveToFirst()) {
                if (!query.isNull(0)) {
                    l = Long.valueOf(query.getLong(0));
                }
            }
            return l;
        } finally {
            // The cursor is closed before the pooled statement is released, and both happen even
            // if reading the row throws.
            query.close();
            statement.release();
        }
    }
}
