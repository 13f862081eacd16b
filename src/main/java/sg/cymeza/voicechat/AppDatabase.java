package sg.cymeza.voicechat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** The app's local follows database (table "follows"), opened on first use. */
public final class AppDatabase {
    private static final String DB_NAME = "follow.db";
    /** Schema version 3: the first that has the follows table (FollowDatabaseHelper.onUpgrade). */
    private static final int DB_VERSION = 3;

    private static FollowDatabaseHelper helper;
    private static Context context;

    private AppDatabase() {
    }

    /** Sets the context the database is opened with; without it the application context is used. */
    public static synchronized void init(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new FollowDatabaseHelper(context != null ? context : AppContext2.getContext(), DB_NAME, null, DB_VERSION);
        }
        return helper.getWritableDatabase();
    }
}
