/*
 * Hands out one writable push-message database at a time, keyed by name. The helper is shared
 * across calls and replaced when a different name is requested.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public final class DatabaseFactory {
    public static PushMessageDbHelper database;
    public static Context context = null;
    public static final Object lock = new Object();

    public static SQLiteDatabase getDatabase(String dbName) {
        // The static context must be set before any call. Without it, or with a null or empty
        // name, the call logs and returns null.
        if (context == null || TextUtils.isEmpty(dbName)) {
            LogHelper2.logWithPrefix("DatabaseFactory#getDatabase failed: sContext is null. uid=", dbName, "hamo-push");
            return null;
        }
        synchronized (lock) {
            PushMessageDbHelper pushMessageDbHelper = database;
            // Asking for a different name closes the current helper before a new one is opened, so
            // only one stays open. Calls with the same name reuse it.
            if (pushMessageDbHelper != null && !TextUtils.equals(pushMessageDbHelper.dbName, dbName)) {
                database.close();
                database = null;
            }
            if (database == null) {
                database = new PushMessageDbHelper(context, dbName);
            }
            return database.getWritableDatabase();
        }
    }
}
