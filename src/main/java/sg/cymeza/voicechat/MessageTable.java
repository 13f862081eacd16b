/*
 * Static helpers for the SQLite "messages" table. One creates the table and its chat_id index, one
 * rewrites selected status values inside a transaction, and one builds names with an optional
 * prefix.
 */
package sg.cymeza.voicechat;

import android.content.ContentValues;
import android.provider.BaseColumns;
import android.text.TextUtils;

public final class MessageTable implements BaseColumns {
    /**
     * Rows with status 1, 2 or 31 become 4, and rows with status 6 or 30 become 7. Both updates
     * share one transaction. The second update cannot match rows written by the first, because 4
     * is neither 6 nor 30.
     */
    public static void resetMessageStatus(SQLiteDatabaseWrapper sQLiteDatabaseWrapper) {
        sQLiteDatabaseWrapper.beginTransaction();
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", Byte.valueOf((byte) 4));
        sQLiteDatabaseWrapper.update("messages", contentValues, "status = 1 OR status = 2 OR status = 31", null);
        contentValues.clear();
        contentValues.put("status", Byte.valueOf((byte) 7));
        sQLiteDatabaseWrapper.update("messages", contentValues, "status = 6 OR status = 30", null);
        sQLiteDatabaseWrapper.setTransactionSuccessful();
        sQLiteDatabaseWrapper.endTransaction();
    }

    public static boolean createTable(SQLiteDatabaseWrapper sQLiteDatabaseWrapper) {
        ImLog.info("imsdk-db", "MessageTable#createTableIfNotExist");
        // UNIQUE (uid, send_seq) rejects a second row with the same uid and send_seq pair. Because
        // && short-circuits, the index is attempted only when the table statement returns true.
        // The method returns true only when both statements return true.
        return sQLiteDatabaseWrapper.execSQL("CREATE TABLE IF NOT EXISTS messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, chat_id INTEGER DEFAULT 0,chat_type INTEGER DEFAULT 0,uid INTEGER DEFAULT 0,send_seq INTEGER DEFAULT 0,server_seq INTEGER DEFAULT 0,content TEXT,msg_type INTEGER DEFAULT 1,status INTEGER DEFAULT 0,time INTEGER DEFAULT 0,read_status INTEGER DEFAULT 0,send_read_seq INTEGER DEFAULT 0,send_read_time INTEGER DEFAULT 0,extra_data0 TEXT,extra_data1 TEXT,extra_data2 TEXT,extra_data3 TEXT,extra_data4 TEXT,extra_data5 TEXT,extra_data6 TEXT,extra_data7 TEXT,extra_data8 TEXT,extra_data9 TEXT,extra_data10 TEXT,extra_data11 TEXT,extra_data12 TEXT,extra_data13 TEXT,extra_data14 TEXT,extra_data15 TEXT,extra_data16 TEXT,extra_data17 TEXT,extra_data18 TEXT,extra_data19 TEXT,UNIQUE (uid, send_seq));") && sQLiteDatabaseWrapper.execSQL("CREATE INDEX IF NOT EXISTS chat_id_index ON messages (chat_id)");
    }

    /**
     * TextUtils.isEmpty covers both null and "". For example, withPrefix("messages", "u1") gives
     * "u1_messages", and withPrefix("messages", null) gives "messages".
     */
    public static String withPrefix(String name, String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return name;
        }
        return prefix + "_" + name;
    }
}
