package sg.cymeza.voicechat;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the stat SDK's cache database, whose stat_cache table holds the events not sent yet. */
public final class StatCacheDbHelper extends SQLiteOpenHelper {
    public static String dbName = "hamo_stats.db";

    public StatCacheDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StatCacheDb.CREATE_TABLE_SQL);
    }

    /** Tables made before data_type existed get the column; the cached rows are kept. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(StatCacheDb.CREATE_TABLE_SQL);
        if (!hasColumn(db, "data_type")) {
            db.execSQL(StatCacheDb.ADD_DATA_TYPE_COLUMN);
        }
    }

    /** A newer database is emptied and made again, since the cache only holds unsent events. */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS stat_cache");
        onCreate(db);
    }

    private static boolean hasColumn(SQLiteDatabase db, String column) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(stat_cache)", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(nameIndex))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }
}
