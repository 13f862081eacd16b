/*
 * Binds a StringIntKey into an insert of one SystemIdInfo row, with name going to work_spec_id and
 * code to system_id.
 */
package sg.cymeza.voicechat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SystemIdInsertAdapter
        extends EntityInsertionAdapter<Object> {
    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        StringIntKey key = (StringIntKey) object;
        String name = key.name;
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        // Placeholders are 1-based. On a constraint conflict, INSERT OR REPLACE deletes the old
        // row and writes the new one.
        statement.bindLong(2, key.code);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`system_id`) VALUES (?,?)";
    }

    public SystemIdInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
