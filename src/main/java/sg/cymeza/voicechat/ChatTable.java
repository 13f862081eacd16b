/*
 * Schema helpers for the chats table. One creates the table and its index on extra_data5, and the
 * other seeds ten default rows. Both work through SQLiteDatabaseWrapper and report success as a
 * boolean.
 */
package sg.cymeza.voicechat;

import android.content.ContentValues;
import android.database.SQLException;
import android.provider.BaseColumns;

public final class ChatTable implements BaseColumns {

    public static boolean createTable(SQLiteDatabaseWrapper sQLiteDatabaseWrapper) throws SQLException {
        YYLog.info("imsdk-db", "ChatTable#createTable");
        // chatId and chatType are unique together, so each pair can appear at most once. The index
        // statement runs only if the table statement succeeded, because && short-circuits.
        if (sQLiteDatabaseWrapper.execSQL("CREATE TABLE IF NOT EXISTS chats (_id INTEGER PRIMARY KEY AUTOINCREMENT, chatId INTEGER DEFAULT 0,chatType INTEGER DEFAULT 0,draft_content TEXT,draft_time INTEGER DEFAULT 0,unread INTEGER DEFAULT 0,extra_data0 TEXT,extra_data1 TEXT,extra_data2 TEXT,extra_data3 TEXT,extra_data4 TEXT,extra_data5 TEXT,extra_data6 TEXT,extra_data7 TEXT,extra_data8 TEXT,extra_data9 TEXT,extra_data10 TEXT,extra_data11 TEXT,extra_data12 TEXT,extra_data13 TEXT,extra_data14 TEXT,extra_data15 TEXT,extra_data16 TEXT,extra_data17 TEXT,extra_data18 TEXT,extra_data19 TEXT,UNIQUE (chatId, chatType));") && sQLiteDatabaseWrapper.execSQL("CREATE INDEX IF NOT EXISTS show_level_index ON chats (extra_data5)")) {
            return true;
        }
        return false;
    }

    public static boolean insertDefaultChats(SQLiteDatabaseWrapper sQLiteDatabaseWrapper) {
        boolean z = true;
        // Seeds chatId 0 through 9 inclusive, all with chatType 5.
        for (int i = 0; i <= 9; i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("chatId", Integer.valueOf(i));
            contentValues.put("chatType", Byte.valueOf((byte) 5));
            // extra_data5 is chatId minus one, so chatId 0 gets -1 and chatId 9 gets 8.
            contentValues.put("extra_data5", Integer.valueOf(i - 1));
            contentValues.put("extra_data6", Long.valueOf(-1L));
            contentValues.put("extra_data7", Long.valueOf(-1L));
            contentValues.put("extra_data13", Long.valueOf(-1L));
            contentValues.put("extra_data14", Long.valueOf(-1L));
            // A failed insert does not stop the loop: the remaining rows are still tried, and the
            // result is false if any insert returned 0 or less.
            z &= sQLiteDatabaseWrapper.insert("chats", contentValues, null) > 0;
        }
        return z;
    }
}
