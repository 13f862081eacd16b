/*
 * Adapts a compiled SQLite statement to CountedTimestamp, and each getter runs the statement
 * again. getCount executes it as an update or delete and returns the rows affected; getTimestamp
 * executes it as an insert and returns the new row id, or -1 on failure.
 */
package sg.cymeza.voicechat;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends SqliteStatementBinder implements CountedTimestamp {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final int getCount() {
        return statement.executeUpdateDelete();
    }

    @Override
    public final long getTimestamp() {
        return statement.executeInsert();
    }
}
