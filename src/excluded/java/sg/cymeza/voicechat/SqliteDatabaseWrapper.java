/*
 * Adapts an Android SQLiteDatabase to the ApplyTarget interface, mostly by forwarding each call
 * unchanged. Queries go through rawQueryWithFactory with a QueryCursorFactory. That factory hands
 * the query source a SqliteStatementBinder wrapping the SQLiteQuery before it builds the cursor.
 * Transactions keep SQLiteDatabase's own order: beginTransaction, then setTransactionSuccessful,
 * then endTransaction.
 */
package sg.cymeza.voicechat;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class SqliteDatabaseWrapper implements ApplyTarget {
    /**
     * Shared zero-length selectionArgs, so rawQuery passes no positional arguments to SQLite
     * itself.
     */
    public static final String[] EMPTY_ARGS = new String[0];
    public final SQLiteDatabase database;

    public static final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
        public final NamedListenerSource source;

        public QueryCursorFactory(NamedListenerSource source) {
            this.source = source;
        }

        @Override
        public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
            SqliteStatementBinder sqliteStatementBinder = new SqliteStatementBinder(query);
            // The source receives the binder before the SQLiteCursor is created, so whatever
            // attach does to the query is done before any row is read.
            this.source.attach(sqliteStatementBinder);
            return new SQLiteCursor(driver, editTable, query);
        }
    }

    public SqliteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public final void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public final void close() {
        this.database.close();
    }

    @Override
    public final CountedTimestamp compileStatement(String sql) {
        return new SqliteStatementWrapper(this.database.compileStatement(sql));
    }

    @Override
    public final void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public final boolean isOpen() {
        return this.database.isOpen();
    }

    @Override
    public final void execSQL(String sql) {
        this.database.execSQL(sql);
    }

    @Override
    public final void insertOrReplace(String sql, Object[] bindArgs) {
        // bindArgs are bound in order to key and then long_value; OR REPLACE replaces a row that
        // conflicts on a unique constraint instead of failing.
        this.database.execSQL("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)", bindArgs);
    }

    @Override
    public final Cursor query(String sql) {
        // Wrapping the text in a SqlStatement sends plain SQL through the same factory path as
        // rawQuery.
        return rawQuery(new SqlStatement(sql));
    }

    @Override
    public final Cursor rawQuery(NamedListenerSource namedListenerSource) {
        QueryCursorFactory queryCursorFactory = new QueryCursorFactory(namedListenerSource);
        SQLiteDatabase db = this.database;
        String name = namedListenerSource.getName();
        String[] selectionArgs = EMPTY_ARGS;
        // The source's getName() supplies the SQL text, and the null editTable means the cursor is
        // not tied to a table for edits.
        return db.rawQueryWithFactory(queryCursorFactory, name, selectionArgs, null);
    }

    @Override
    public final void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    @Override
    public final boolean inTransaction() {
        return this.database.inTransaction();
    }
}
