/*
 * Supplies the SQL that deletes SystemIdInfo rows by work spec id, for the shared statement holder
 * to compile.
 */
package sg.cymeza.voicechat;

import androidx.room.RoomDatabase;

public final class SystemIdDeleteQuery
        extends SharedStatementHolder {
    public SystemIdDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM SystemIdInfo where work_spec_id=?";
    }
}
