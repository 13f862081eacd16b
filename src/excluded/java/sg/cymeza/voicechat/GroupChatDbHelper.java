/*
 * Builds per-user group chat database file names and declares a helper that hands SQLiteOpenHelper
 * only nulls and zero.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class GroupChatDbHelper extends SQLiteOpenHelper implements DbHelper {
    public static String getDbFileName(int i) {
        // Masking makes the uid unsigned, so -1 gives "groupChat_u4294967295.db".
        return "groupChat_u" + (i & 4294967295L) + ".db";
    }

    protected GroupChatDbHelper() {
        super((Context) null, (String) null, 0, (SQLiteDatabase.OpenParams) null);
    }
}
