/*
 * A Room insertion adapter for WorkName rows: createQuery supplies the insert statement, and bind
 * fills its two placeholders from one entity.
 */
package sg.cymeza.voicechat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WorkNameInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        WorkName workName = (WorkName) entity;
        String name = workName.name;
        // Placeholders are 1-based and follow the column order name, then work_spec_id; a null
        // string is bound as SQL NULL.
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        String workSpecId = workName.workSpecId;
        if (workSpecId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, workSpecId);
        }
    }

    @Override
    public final String createQuery() {
        // With OR IGNORE, a row that breaks a uniqueness constraint is skipped instead of failing
        // the insert.
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
    }

    public WorkNameInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
