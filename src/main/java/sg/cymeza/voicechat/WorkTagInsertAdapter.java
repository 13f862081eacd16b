/*
 * Binds a StringPair into Room's insert for WorkTag: name goes to the tag column and value to
 * work_spec_id, each as SQL NULL when null.
 */
package sg.cymeza.voicechat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WorkTagInsertAdapter extends EntityInsertionAdapter {
    public WorkTagInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        StringPair entity = (StringPair) o;
        String name = entity.name;
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        String value = entity.value;
        if (value == null) {
            statement.bindNull(2);
            return;
        }
        statement.bindString(2, value);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE makes a row that breaks a table constraint, such as a repeated key, get
        // skipped without an error.
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
    }
}
