/*
 * Caches statistics entries in a SQLite table named stat_cache and batches its writes. Entries
 * wait in pendingInserts or pendingDeletes. InsertCacheTask and DeleteCacheTask each drain their
 * queue in one transaction and then repost themselves one second later, until a run finds the
 * queue empty and clears its task handle. A one-permit semaphore stops the two from running their
 * transactions at the same time. loadCache flushes pending deletes first, reads rows into a
 * priority queue, and can append inserts that are not yet written.
 */
package sg.cymeza.voicechat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;

import sg.cymeza.voicechat.sdk.stat.database.StatCacheDao;

public final class StatCacheDb {

    /**
     * value_key is the primary key, so inserting a key that already exists fails for that row;
     * SQLiteDatabase.insert returns -1 for it instead of throwing, and the batch continues.
     */
    public static final String TABLE_COLUMNS = " (value_key VARCHAR(32) PRIMARY KEY NOT NULL, value_length INTEGER DEFAULT 0, value BLOB, priority INTEGER DEFAULT 0, create_time BIGINT(64), data_type INTEGER DEFAULT 0  )";

    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS stat_cache" + TABLE_COLUMNS;

    // Number of failed delete attempts per cache key
    public static final ConcurrentHashMap<String, Integer> deleteFailCounts = new ConcurrentHashMap<>();

    /**
     * Migration that adds data_type to tables created without it; CREATE_TABLE_SQL already
     * includes the column.
     */
    public static final String ADD_DATA_TYPE_COLUMN = "ALTER TABLE stat_cache ADD COLUMN data_type INTEGER DEFAULT 0;";

    public static final ConcurrentLinkedQueue<StatCacheDao> pendingInserts = new ConcurrentLinkedQueue<>();

    /**
     * Handle of the posted InsertCacheTask run; null after a run finds nothing to write.
     */
    public static StatTaskScheduler.SubmittedTask insertTask = null;

    public static final InsertCacheTask insertCacheTask = new InsertCacheTask();

    /**
     * One permit shared by the insert and delete tasks, including the delete run loadCache starts
     * on its own thread, so only one of their transactions runs at a time.
     */
    public static final Semaphore dbLock = new Semaphore(1);

    public static final ConcurrentLinkedQueue<StatCacheDao> pendingDeletes = new ConcurrentLinkedQueue<>();

    public static StatTaskScheduler.SubmittedTask deleteTask = null;

    public static final DeleteCacheTask deleteCacheTask = new DeleteCacheTask();

    /**
     * Fourteen days in milliseconds (14 × 86,400,000). Volatile so a new value is seen across
     * threads.
     */
    public static volatile long expireTime = 1209600000L;

    /**
     * Volatile so a limit changed on one thread is seen by the others.
     */
    public static volatile long maxCacheCount = 100000L;

    // Writes the queued entries in one transaction, then schedules the next run
    public static final class InsertCacheTask implements Runnable {
        @Override
        public final void run() {
            Semaphore lock = StatCacheDb.dbLock;
            ConcurrentLinkedQueue<StatCacheDao> inserts = StatCacheDb.pendingInserts;
            // An empty queue ends the self-reposting cycle; clearing insertTask records that no
            // run is scheduled.
            if (inserts.isEmpty()) {
                StatCacheDb.insertTask = null;
                return;
            }
            if (TextUtils.isEmpty("stat_cache")) {
                DeviceIdStore.logWarn("HamoStatisSDK", "insert data from stat_cache error ");
                return;
            }
            SQLiteDatabase database = StatCacheDbManager.getWritableStatDb();
            // The batch is a snapshot; pendingInserts is emptied before any database work starts.
            ConcurrentLinkedQueue<StatCacheDao> queue = new ConcurrentLinkedQueue<>(inserts);
            inserts.clear();
            SystemClock.elapsedRealtime();
            try {
                // Taking the lock inside try means finally always ends the transaction and
                // releases the permit, even when an insert throws.
                lock.acquireUninterruptibly();
                database.beginTransaction();
                for (StatCacheDao dao : queue) {
                    // A null value throws here, and through the catch below the whole batch rolls
                    // back.
                    int length = dao.getValue().length;
                    ContentValues values = new ContentValues();
                    values.put("value_key", dao.getKey());
                    values.put("value_length", Integer.valueOf(length));
                    values.put("value", dao.getValue());
                    values.put("priority", Integer.valueOf(dao.getPriority()));
                    values.put("create_time", Long.valueOf(dao.getCreateTime()));
                    values.put("data_type", Integer.valueOf(dao.getDataType()));
                    database.insert("stat_cache", null, values);
                }
                // Without this call endTransaction rolls back, so an exception partway through
                // discards the whole batch, and those entries are not queued again.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                DeviceIdStore.logWarn("HamoStatisSDK", "insert error:" + e.getMessage());
            } finally {
                database.endTransaction();
                lock.release();
            }
            // Reposts itself one second later after every non-empty batch, whether it committed or
            // not.
            StatCacheDb.insertTask = StatTaskScheduler.postDelayed(1000L, StatCacheDb.insertCacheTask);
            queue.size();
            SystemClock.elapsedRealtime();
            DebugLog.trace();
        }
    }

    // Deletes the queued entries in one transaction, then schedules the next run
    public static final class DeleteCacheTask implements Runnable {
        @Override
        public final void run() {
            Semaphore lock = StatCacheDb.dbLock;
            ConcurrentLinkedQueue<StatCacheDao> deletes = StatCacheDb.pendingDeletes;
            if (deletes.isEmpty()) {
                StatCacheDb.deleteTask = null;
                return;
            }
            ConcurrentLinkedQueue<StatCacheDao> queue = new ConcurrentLinkedQueue<>(deletes);
            deletes.clear();
            SQLiteDatabase database = StatCacheDbManager.getWritableStatDb();
            SystemClock.elapsedRealtime();
            try {
                lock.acquireUninterruptibly();
                database.beginTransaction();
                for (StatCacheDao dao : queue) {
                    // A delete that removes a row clears that key's failure count; removing zero
                    // rows counts as a failure for the key.
                    if (database.delete("stat_cache", "value_key = ?", new String[]{dao.getKey()}) > 0) {
                        StatCacheDb.deleteFailCounts.remove(dao.getKey());
                        continue;
                    }
                    StatCacheDb.incrementKeyCount(dao);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                DeviceIdStore.logWarn("HamoStatisSDK", "deleteAllCache error:" + e.getMessage());
                // When the transaction throws, every key in the batch gets one more failure,
                // including keys already counted or cleared in the loop above, and all the deletes
                // roll back.
                for (StatCacheDao dao : queue) {
                    StatCacheDb.incrementKeyCount(dao);
                }
            } finally {
                database.endTransaction();
                lock.release();
            }
            StatCacheDb.deleteTask = StatTaskScheduler.postDelayed(1000L, StatCacheDb.deleteCacheTask);
            queue.size();
            SystemClock.elapsedRealtime();
            DebugLog.trace();
        }
    }

    /**
     * Counts rows with priority 99 or higher. COUNT yields one row, so the loop ends with that
     * value.
     */
    public static int getHighPriorityCount(SQLiteDatabase sQLiteDatabase) {
        if (TextUtils.isEmpty("stat_cache")) {
            return 0;
        }
        Cursor rawQuery = sQLiteDatabase.rawQuery("SELECT count(1) as sizeCount FROM stat_cache WHERE priority >= 99", null);
        // A null cursor gives 0; a read error is logged and also leaves 0.
        if (rawQuery == null) {
            DebugLog.trace();
            return 0;
        }
        int count = 0;
        try {
            while (rawQuery.moveToNext()) {
                count = rawQuery.getInt(rawQuery.getColumnIndex("sizeCount"));
            }
        } catch (Exception e) {
            DeviceIdStore.logWarn("HamoStatisSDK", "get db size error:" + e.getMessage() + ",table:stat_cache");
        } finally {
            rawQuery.close();
        }
        return count;
    }

    public static int getCacheCount(SQLiteDatabase sQLiteDatabase) {
        if (TextUtils.isEmpty("stat_cache")) {
            return 0;
        }
        Cursor rawQuery = sQLiteDatabase.rawQuery("SELECT count(*) as sizeCount FROM stat_cache", null);
        if (rawQuery == null) {
            DebugLog.trace();
            return 0;
        }
        int count = 0;
        try {
            while (rawQuery.moveToNext()) {
                count = rawQuery.getInt(rawQuery.getColumnIndex("sizeCount"));
            }
        } catch (Exception e) {
            DeviceIdStore.logWarn("HamoStatisSDK", "get db size error:" + e.getMessage() + ",table:stat_cache");
        } finally {
            rawQuery.close();
        }
        return count;
    }

    /**
     * A key starts at 1 and goes up by one on each later failure; for example, three failed
     * deletes leave 3.
     */
    public static void incrementKeyCount(StatCacheDao statCacheDao) {
        ConcurrentHashMap<String, Integer> concurrentHashMap = deleteFailCounts;
        Integer num = concurrentHashMap.get(statCacheDao.getKey());
        concurrentHashMap.put(statCacheDao.getKey(), Integer.valueOf(num == null ? 1 : num.intValue() + 1));
    }

    /**
     * Runs sql on the readable database and returns the rows as StatCacheDao objects in a
     * PriorityBlockingQueue, using StatCacheDao's natural ordering. The query must select
     * value_key, create_time, priority, value and data_type; if one is missing, each row throws
     * and is skipped.
     */
    public static PriorityBlockingQueue<StatCacheDao> loadCache(String sql, boolean includePending) {
        PriorityBlockingQueue<StatCacheDao> priorityBlockingQueue = new PriorityBlockingQueue<>(8);
        // Run pending deletes now so the query does not return deleted rows
        if (!pendingDeletes.isEmpty()) {
            // The scheduled delete is cancelled and the task runs on the calling thread so the
            // query no longer sees those rows; that run posts a new deleteTask one second later.
            StatTaskScheduler.cancel(deleteTask);
            deleteTask = null;
            deleteCacheTask.run();
        }
        SQLiteOpenHelper sQLiteOpenHelper = StatCacheDbManager.statDbHelper;
        // The flush above runs before this check, so with no helper the pending deletes are
        // already processed before IllegalArgumentException is thrown.
        if (sQLiteOpenHelper != null) {
            Cursor rawQuery = sQLiteOpenHelper.getReadableDatabase().rawQuery(sql, null);
            try {
            while (rawQuery.moveToNext()) {
                try {
                    StatCacheDao statCacheDao = new StatCacheDao();
                    int columnIndexOrThrow = rawQuery.getColumnIndexOrThrow("value_key");
                    int columnIndexOrThrow2 = rawQuery.getColumnIndexOrThrow("create_time");
                    int columnIndexOrThrow3 = rawQuery.getColumnIndexOrThrow("priority");
                    int columnIndexOrThrow4 = rawQuery.getColumnIndexOrThrow("value");
                    int columnIndexOrThrow5 = rawQuery.getColumnIndexOrThrow("data_type");
                    statCacheDao.setKey(rawQuery.getString(columnIndexOrThrow));
                    statCacheDao.setCreateTime(rawQuery.getLong(columnIndexOrThrow2));
                    statCacheDao.setPriority(rawQuery.getInt(columnIndexOrThrow3));
                    statCacheDao.setValue(rawQuery.getBlob(columnIndexOrThrow4));
                    statCacheDao.setDataType(rawQuery.getInt(columnIndexOrThrow5));
                    priorityBlockingQueue.add(statCacheDao);
                } catch (Exception e) {
                    DeviceIdStore.logWarn("HamoStatisSDK", "getStatCacheData error:" + e.getMessage());
                }
            }
            } finally {
                rawQuery.close();
            }
            // With includePending, entries still waiting in pendingInserts are added to the result
            // but stay queued for InsertCacheTask to write.
            if (includePending) {
                ConcurrentLinkedQueue<StatCacheDao> concurrentLinkedQueue = pendingInserts;
                if (!concurrentLinkedQueue.isEmpty()) {
                    priorityBlockingQueue.addAll(concurrentLinkedQueue);
                }
            }
            priorityBlockingQueue.size();
            DebugLog.trace();
            return priorityBlockingQueue;
        }
        throw new IllegalArgumentException("statDb has not been init !!!! should call initStatDb first");
    }
}
