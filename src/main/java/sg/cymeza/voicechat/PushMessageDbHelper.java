/*
 * SQLite helper for one user's push message store, kept at schema version 1 in a file named from
 * the user id. onCreate builds the push_messages table and close writes a log line after closing.
 * onUpgrade only logs the version change and the elapsed time, and leaves the tables as they are.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

public final class PushMessageDbHelper extends SQLiteOpenHelper {

    public final String dbName;

    public PushMessageDbHelper(Context context, String uid) {
        super(context, getDbFileName(uid), null, 1);
        context.getApplicationContext();
        // Keeps the raw uid rather than the file name, so close can rebuild the name for its log
        // line.
        dbName = uid;
        LogFacade.debug("hamo-push", "MessageSQLiteOpenHelper, "
                + "init, database " + getDbFileName(uid) + " init");
    }

    /**
     * Builds the file name from the prefix push_u, the uid and the .db suffix through
     * StringConcat.
     */
    public static String getDbFileName(String uid) {
        return StringConcat.concat("push_u", uid, ".db").toString();
    }

    @Override
    public final synchronized void close() {
        super.close();
        LogFacade.debug("hamo-push",
                "MessageSQLiteOpenHelper, database " + getDbFileName(this.dbName) + " closed");
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // UNIQUE(type,sub_type,seq) allows at most one row for each combination of type, sub type
        // and sequence number, so a second insert with the same three values hits a constraint
        // conflict.
        sqLiteDatabase.execSQL(
                "CREATE TABLE push_messages(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "origin INTEGER DEFAULT -1,"
                        + "type INTEGER NOT NULL, "
                        + "sub_type INTEGER NOT NULL, "
                        + "seq INTEGER NOT NULL,"
                        + "content TEXT,"
                        + "time INTEGER DEFAULT 0,"
                        + "receive_time INTEGER DEFAULT 0,"
                        + "ack_status INTEGER DEFAULT 0,"
                        + "UNIQUE(type,sub_type,seq)"
                        + ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {
        TraceLog.info("hamo-push", "MessageSQLiteOpenHelper#onUpgrade:" + oldVer + " -> " + newVer);

        final long start = SystemClock.uptimeMillis();

        TraceLog.info("hamo-push",
                "MessageSQLiteOpenHelper#onUpgrade done, time:" + (SystemClock.uptimeMillis()
                        - start));
    }
}
