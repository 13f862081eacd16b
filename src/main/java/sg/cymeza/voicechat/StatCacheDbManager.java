/*
 * Owns one static SQLiteOpenHelper for the stat_cache table. initStatDb must run first; the other
 * accessors throw IllegalArgumentException until it has, except the two count methods, which catch
 * that exception and return a fallback. A corruption handler drops the file and re-initializes.
 * deleteExpiredData trims rows first by age, then by total count.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.sdk.stat.database.StatCacheDao;

public final class StatCacheDbManager {
    public static StatCacheDbHelper statDbHelper;
    public static boolean corruptionHandled;

    public static void initStatDb(final Context context, final String uid) {
        String tableName = NetworkInfoHelper.afterLastColon(uid);
        // When isWithoutColon(uid) holds, the file is hamo_stats.db; otherwise the suffix from
        // afterLastColon is added, giving hamo_stats_<suffix>.db.
        StatCacheDbHelper.dbName = BuilderUtils.appendBoth(new StringBuilder(),
                NetworkInfoHelper.isWithoutColon(uid) ? "hamo_stats" : StringConcat2.concat("hamo_stats_", tableName), ".db");
        // Acts only on the first corruption report: it deletes the database file through
        // AppContext2's context, then rebuilds the helper from the same uid.
        DatabaseErrorHandler err = new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase db) {
                if (corruptionHandled) {
                    return;
                }
                DeviceIdStore.logWarn("HamoStatisSDK", "statdb error happen:" + db.getPath());
                corruptionHandled = true;

                String currentName = StatCacheDbHelper.dbName;
                Context stat = AppContext2.getContext();
                if (stat != null) {
                    stat.deleteDatabase(StatCacheDbHelper.dbName);
                    DeviceIdStore.logWarn("HamoStatisSDK", "drop statsdb:" + StatCacheDbHelper.dbName);
                }
                initStatDb(context, uid);
            }
        };

        // Passes schema version 6. The database file is opened lazily, on the first call to
        // getWritableDatabase or getReadableDatabase.
        StatCacheDbHelper cacheDbHelper = new StatCacheDbHelper(context, StatCacheDbHelper.dbName, null, 6, err);
        Log.d("HamoStatisSDK", "StatCacheDbHelper :" + StatCacheDbHelper.dbName);
        StatCacheDbManager.statDbHelper = cacheDbHelper;
    }

    public static SQLiteDatabase getWritableStatDb() {
        SQLiteOpenHelper it = StatCacheDbManager.statDbHelper;
        if (it != null) {
            return it.getWritableDatabase();
        }
        throw new IllegalArgumentException("statDb has not been init !!!! should call initStatDb first");
    }

    /**
     * Returns the create_time of the 1500th-newest row, or -1 if there are fewer rows or the read
     * fails. For example, with 2000 rows it returns the timestamp of row 1500; with 800 rows it
     * returns -1.
     */
    public static long getDivideTime() {
        long time = -1;
        String sql = StatCacheDb.CREATE_TABLE_SQL;
        SQLiteOpenHelper helper = StatCacheDbManager.statDbHelper;
        if (helper == null) {
            throw new IllegalArgumentException("statDb has not been init !!!! should call initStatDb first");
        }
        Cursor cursor = helper.getReadableDatabase().rawQuery("  SELECT value_key ,create_time, priority, value FROM stat_cache ORDER BY create_time DESC  LIMIT 1500",
                null);
        try {
            if (cursor.getCount() >= 1500) {
                cursor.moveToLast();
                time = cursor.getLong(cursor.getColumnIndexOrThrow("create_time"));
            }
        } catch (Exception e) {
            DeviceIdStore.logWarn("HamoStatisSDK", "getDivideTime error:" + e.getMessage());
        } finally {
            cursor.close();
        }
        DebugLog.flush();
        return time;
    }

    /**
     * Returns 0 on any failure, including an uninitialized helper.
     */
    public static int getHighPriorityCacheSize() {
        try {
            SQLiteDatabase database = getWritableStatDb();
            int total = StatCacheDb.getHighPriorityCount(database);
            return total;
        } catch (Throwable e) {
            DeviceIdStore.logWarn("HamoStatisSDK", "get All high priority cache size error: " + e);
            return 0;
        }
    }

    /**
     * Returns -1 on failure, so callers can tell an error from an empty table.
     */
    public static int getCacheSize() {
        try {
            SQLiteDatabase database = getWritableStatDb();
            int total = StatCacheDb.getCacheCount(database);
            return total;
        } catch (Exception e) {
            DeviceIdStore.logWarn("HamoStatisSDK", "get All cache size error: " + e);
        }
        return -1;
    }

    public static void deleteExpiredData() {
        String tableName = StatCacheDb.CREATE_TABLE_SQL;

        // /delete by time
        long currentTime = System.currentTimeMillis();
        SQLiteDatabase db = getWritableStatDb();
        // Deletes rows older than expireTime. With now = 10000 and expireTime = 3000, every row
        // created before 7000 is removed.
        String whereClause = LogUtils.concatWithLong("DELETE FROM stat_cache WHERE (", currentTime, "-create_time) > ")
                .append(StatCacheDb.expireTime)
                .toString();
        try {
            db.execSQL(whereClause);
            ReportLog.log("deleteExpireData");
        } catch (Exception e) {
            DeviceIdStore.logWarn("HamoStatisSDK", "deleteExpireData error:" + e.getMessage() + ",table:stat_cache");
        }

        // /delete by count
        String exceedSql;
        db = getWritableStatDb();
        int total = StatCacheDb.getCacheCount(db);
        // Keeps only the newest maxCacheCount rows by create_time. With a limit of 1000 and 1200
        // rows, the 200 oldest value_keys are deleted.
        if (total >= StatCacheDb.maxCacheCount) {
            ReportLog.log("will deleteExceedCacheData dataSize=" + total);
            StringBuilder sbSql = new StringBuilder("DELETE FROM stat_cache WHERE value_key NOT IN ( SELECT value_key FROM stat_cache ORDER BY create_time DESC  LIMIT ");
            exceedSql = StringBuilderUtils3.appendAndGet(sbSql, StatCacheDb.maxCacheCount, " )");

            try {
                db.execSQL(exceedSql);
                ReportLog.log("deleteExceedCacheData finish");
            } catch (Exception e) {
                DeviceIdStore.logWarn("HamoStatisSDK", "deleteExceedCacheData error:" + e.getMessage() + ",table:stat_cache");
            }
        }
    }

    /**
     * Returns false only when this key already has 5 or more recorded delete failures; an empty
     * map or an absent key returns true.
     */
    public static boolean canDeleteFailedCache(StatCacheDao statCache) {
        ConcurrentHashMap<String, Integer> map = StatCacheDb.deleteFailCounts;
        if (!map.isEmpty()) {
            Integer integer = map.get(statCache.getKey());
            if (integer != null) {
                if (integer >= 5) {
                    DeviceIdStore.logWarn("HamoStatisSDK", "Check delete failed cache: " + statCache.getKey() + ", failed count: " + integer);
                    return false;
                }
            }
        }
        return true;
    }

}
