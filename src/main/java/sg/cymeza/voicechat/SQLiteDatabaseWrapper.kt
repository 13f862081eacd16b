/*
 * Keeps an SQLCipher database and a plain Android SQLite database behind one API. Each write runs
 * on whichever of the two is set, cipher first and then plain. Reads use the cipher database when
 * it is set and the plain one only when it is not. Every operation is bracketed by
 * acquireReference and releaseReference, a count guarded by lock that lets a non-forced close wait
 * for work in flight; a transaction holds one reference from beginTransaction to endTransaction,
 * tracked per thread. Errors from either side are logged and passed to handleError rather than
 * thrown, and writes whose plain step does not throw arm a delayed backup that exports the
 * encrypted database at most once a day per uid.
 */
package sg.cymeza.voicechat

import android.content.ContentValues
import android.content.SharedPreferences
import android.database.Cursor
import android.database.SQLException
import android.os.SystemClock
import android.util.Log
import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import net.zetetic.database.sqlcipher.SQLiteDatabase
import sg.ixvalin.sdk.message.stat.db.DbBehaviorReporter

class SQLiteDatabaseWrapper {
    /**
     * Zero-length array used only as the monitor for the synchronized blocks in acquireReference,
     * releaseReference and close.
     */
    val lock = ByteArray(0)
    val uid: Int
    /**
     * Each constructor sets only one of cipherDb and plainDb, so the other starts null. Every
     * method null-checks both and works with either, neither or both set.
     */
    var cipherDb: SQLiteDatabase? = null
    val operationNames = listOf("begin", "end", "succ", "insert", "update", "replace", "execSQL", "delete")
    var plainDb: android.database.sqlite.SQLiteDatabase? = null
    constructor(uid: Int, plainDb: android.database.sqlite.SQLiteDatabase?) {
        this.uid = uid
        this.plainDb = plainDb
        // Property initializers, including backupRunnable, have already run when a secondary
        // constructor body executes, so this reference is non-null.
        ImHandlerUtils.removeTask(this.backupRunnable)
    }

    constructor(uid: Int, cipherDb: SQLiteDatabase?) {
        this.uid = uid
        this.cipherDb = cipherDb
        ImHandlerUtils.removeTask(this.backupRunnable)
    }

    /**
     * True while at least one reference is held: acquireReference sets it and releaseReference
     * clears it when refCount returns to zero. A non-forced close reads it to decide whether it
     * must wait.
     */
    var running = false

    /**
     * Set by a non-forced close. From then on, acquireReference refuses new references except on a
     * thread that is already inside a transaction.
     */
    var shouldClose = false

    var isClosed = false

    /**
     * Number of references currently held, incremented and decremented only under lock.
     */
    var refCount = 0

    /**
     * Created only when close finds the wrapper running. The closeListener counts it down when the
     * last reference is released.
     */
    lateinit var closeLatch: CountDownLatch

    /**
     * Installed by close only while it waits. releaseReference invokes it under lock when refCount
     * reaches zero.
     */
    var closeListener: CloseCallback?=null

    /**
     * Per-thread flag set by beginTransaction after it gets a reference. It lets that thread keep
     * acquiring references after shouldClose, and it tells endTransaction to release the
     * transaction's reference.
     */
    val threadInTransaction = BooleanThreadLocal()

    /**
     * Per-thread start time used only for the cost log in endTransaction. It stays 0 on a thread
     * where beginTransaction never reached the set call.
     */
    val transactionStartTime = LongThreadLocal()

    /**
     * Returns null when no reference can be acquired or both queries fail. The reference is
     * released before returning, so reading the cursor afterwards is not covered by the count.
     */
    fun query(table: String?, columns: Array<String>?,
              selection: String?, selectionArgs: Array<String>?, orderBy: String?): Cursor? {
        val released = acquireReference()
        var cursor: Cursor? = null
        if (released) {
            val start = SystemClock.elapsedRealtime()
            var result = false
            try {
                cipherDb?.let {
                    // result is set before the query runs, so a cipher query that throws still
                    // skips the plain fallback and the method returns null.
                    result = true
                    cursor = it.query(table, columns, selection, selectionArgs, null, null, orderBy)
                }
            } catch (e: Exception) {
                YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#query sqlCipherDb error.", e)
                handleError(e,  null, true, "301", "query")
            }
            if (!result) {
                try {
                    plainDb?.let {
                        cursor = it.query(table, columns, selection, selectionArgs, null, null, orderBy)
                    }
                } catch (e: Exception) {
                    YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#query db error.", e)
                    handleError(e,  null, false, "301", "query")
                }
            }

            LogFacade.debug("imsdk-db", "SQLiteDatabaseWrapper#query time cost = ${SystemClock.elapsedRealtime() - start}")
            releaseReference()
        } else {
            YYLog.error("imsdk-db", "SQLiteDatabaseWrapper#query error, acquireReference failed")
        }
        return cursor
    }

    fun execSQL(sql: String): Boolean {
        // Delegates with an empty argument array, so sql must contain no placeholders.
        return execSQLWithArgs(sql, arrayOf<Any?>())
    }

    /**
     * Runs the statement on both databases. The return stays true unless acquiring fails, or the
     * plain step throws while the cipher step did not succeed. Example: cipher ok and plain throws
     * gives true; cipher null and plain throws gives false; cipher throws and plain ok gives true.
     */
    fun execSQLWithArgs(sql: String, bindArgs: Array<Any?>): Boolean {
        val released = acquireReference()
        var result = true
        if (released) {
            val start = SystemClock.elapsedRealtime()
            // Scoring shared by the write methods: cipher success adds 2 and plain success adds 1.
            // So 3 means both succeeded, 2 cipher only, 1 plain only and 0 neither.
            var opResult = 0.toByte()
            var cipherResult = false
            try {
                cipherDb?.let {
                    it.execSQL(sql, bindArgs)
                    opResult = (opResult + 2).toByte()
                    cipherResult = true
                }
            } catch (e: Exception) {
                YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#execSQL sqlCipherDb error.", e)
                handleError(e,  null, true, "301", "execSQL")
            }
            var plainDone = false
            try {
                plainDb?.let {
                    it.execSQL(sql, bindArgs)
                    opResult = (opResult + 1).toByte()
                }
                // Reached even when plainDb is null. An exception thrown from afterOperation after
                // this point therefore leaves result true.
                plainDone = true
                afterOperation("execSQL", opResult, false)
            } catch (e: Exception) {
                // only a failure of the plain db falls back to the cipher db's result
                if (!plainDone) {
                    result = cipherResult
                }
                YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#execSQL db error.", e)
                handleError(e,  null, false, "301", "execSQL")
            }
            LogFacade.info("imsdk-db", "SQLiteDatabaseWrapper#execSQL time cost = ${SystemClock.elapsedRealtime() - start},doubleWrite:false")
            releaseReference()
        } else {
            result = false
            YYLog.error("imsdk-db", "SQLiteDatabaseWrapper#execSQL error, acquireReference failed")
        }
        return result
    }

    /**
     * Same selection as query: the plain database is used only when cipherDb is null, and a
     * failing cipher query returns null without a fallback.
     */
    fun rawQuery(sql: String?, selectionArgs: Array<String?>?): Cursor? {
        val released = acquireReference()
        var result = false
        var cursor: Cursor? = null
        if (released) {
            val start = SystemClock.elapsedRealtime()
            try {
                cipherDb?.let {
                    result = true
                    cursor = it.rawQuery(sql, selectionArgs, null)
                }
            } catch (e: Exception) {
                YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#rawQuery sqlCipherDb error.", e)
                handleError(e,  null, true, "301", "rawQuery")
            }
            if (!result) {
                try {
                    plainDb?.let {
                        cursor = it.rawQuery(sql, selectionArgs)
                    }
                } catch (e: Exception) {
                    YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#rawQuery db error.", e)
                    handleError(e,  null, false, "301", "rawQuery")
                }
            }

            LogFacade.debug("imsdk-db", "SQLiteDatabaseWrapper#rawQuery time cost = ${SystemClock.elapsedRealtime() - start}")
            releaseReference()
        } else {
            YYLog.error("imsdk-db", "SQLiteDatabaseWrapper#rawQuery error, acquireReference failed")
        }
        return cursor
    }


    /**
     * The reference acquired here is deliberately not released in this method. It is held until
     * endTransaction on the same thread. If acquiring fails, no transaction starts and the thread
     * flag stays false, so endTransaction will not release anything.
     */
    fun beginTransaction() {
        val released = acquireReference()
        if (released) {
            // Set before either begin, so acquireReference calls made by this thread inside the
            // transaction bypass the shouldClose refusal.
            threadInTransaction.set(true)
            try {
                cipherDb?.beginTransaction()
            } catch (e: Exception) {
                YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#beginTransaction sqlCipherDb error.", e)
                handleError(e,  null, true, "305", "begin")
            }
            try {
                plainDb?.beginTransaction()
                val t = SystemClock.elapsedRealtime()
                transactionStartTime.set(t)
            } catch (e: Exception) {
                YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#beginTransaction db error.", e)
                handleError(e,  null, false, "305", "begin")
            }
        } else {
            YYLog.error("imsdk-db", "SQLiteDatabaseWrapper#beginTransaction error, acquireReference failed.")
        }
    }

    /**
     * Returns the cipher row id when cipherDb is set, otherwise the plain one. It returns 0 when
     * acquiring fails or the cipher step throws something other than SQLException. Errors from
     * either side are written into report's errorCode and errorMsg, and the plain side's error is
     * written last.
     */
    fun insert(table: String?, values: ContentValues, report: PendingInsert?): Long {
        val released = acquireReference()
        var result: Long = 0
        if (released) {
            val start = SystemClock.elapsedRealtime()
            var opResult = 0.toByte()
            try {
                cipherDb?.let {
                    result = try {
                        // Catching SQLException and yielding -1 lets a constraint failure show up
                        // as -1 here, so it is not routed through handleError.
                        it.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_NONE)
                    } catch (e: SQLException) {
                        Log.e("SQLiteDatabase", "Error inserting", e)
                        -1L
                    }
                    // Only a positive row id counts as success, so -1 adds nothing to opResult.
                    opResult = if (result > 0) {
                        (opResult + 2).toByte()
                    } else {
                        opResult
                    }
                }
            } catch (e: Exception) {
                YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#insert sqlCipherDb error.", e)
                handleError(e,  report, true, "302", "insert")
            }
            try {
                plainDb?.let {
                    val pResult = it.insert(table, null, values)
                    // With both databases set, the plain result never reaches the caller. A
                    // plain-only failure is visible only through the log and handleError.
                    if (cipherDb == null) {
                        // 只使用plain db的流程
                        result = pResult
                    }
                    opResult = if (pResult > 0) {
                        (opResult + 1).toByte()
                    } else {
                        opResult
                    }
                }
                afterOperation("insert", opResult, false)
            } catch (e: Exception) {
                YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#insert db error.", e)
                handleError(e,  report, false, "302", "insert")
            }

            LogFacade.info("imsdk-db", "SQLiteDatabaseWrapper#insert time cost = ${SystemClock.elapsedRealtime() - start},doubleWrite:false")
            releaseReference()
        } else {
            YYLog.error("imsdk-db", "SQLiteDatabaseWrapper#insert error, acquireReference failed")
        }
        return result
    }

    /**
     * Only schedules a backup; every caller here passes ignoreBackup as false.
     */
    fun afterOperation(opName: String, opResult: Byte, ignoreBackup: Boolean) {
        if (!ignoreBackup) {
            startIntervalBackup()
        }
    }

    /**
     * Passes a null conflict algorithm, which makes updateBoth call plain update() on each
     * database.
     */
    fun update(table: String?, values: ContentValues?, whereClause: String?, whereArgs: Array<String?>?): Int =
        updateBoth(table, values, whereClause, whereArgs, null)

    /** update() with a SQLiteDatabase.CONFLICT_* algorithm, applied to both databases. */
    fun updateWithOnConflict(table: String?, values: ContentValues?, whereClause: String?, whereArgs: Array<String?>?, conflictAlgorithm: Int): Int =
        updateBoth(table, values, whereClause, whereArgs, conflictAlgorithm)

    /**
     * A null conflictAlgorithm selects update(); any other value selects updateWithOnConflict on
     * both databases. The return value is the cipher database's affected-row count when it is set,
     * otherwise the plain one. It is 0 on failure or when no reference is acquired.
     */
    private fun updateBoth(table: String?, values: ContentValues?, whereClause: String?, whereArgs: Array<String?>?, conflictAlgorithm: Int?): Int {
        val released = acquireReference()
        var result = 0
        if (released) {
            val start = SystemClock.elapsedRealtime()
            var opResult = 0.toByte()
            try {
                cipherDb?.let {
                    result = if (conflictAlgorithm == null) it.update(table, values, whereClause, whereArgs) else it.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm)
                    opResult = if (result > 0) {
                        (opResult + 2).toByte()
                    } else {
                        opResult
                    }
                }
            } catch (e: Exception) {
                YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#update sqlCipherDb error.", e)
                handleError(e,  null, true, "304", "update")
            }
            try {
                plainDb?.let {
                    val pResult = if (conflictAlgorithm == null) it.update(table, values, whereClause, whereArgs) else it.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm)
                    if (cipherDb == null) {
                        // 只使用plain db的流程
                        result = pResult
                    }
                    // 计算plain db的结果
                    opResult = if (pResult > 0) {
                        (opResult + 1).toByte()
                    } else {
                        opResult
                    }
                }
                afterOperation("update", opResult, false)
            } catch (e: Exception) {
                YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#update db error.", e)
                handleError(e,  null, false, "304", "update")
            }

            LogFacade.info("imsdk-db", "SQLiteDatabaseWrapper#update time cost = ${SystemClock.elapsedRealtime() - start},doubleWrite:false")
            releaseReference()

        } else {
            YYLog.error("imsdk-db", "SQLiteDatabaseWrapper#update error, acquireReference failed")
        }
        return result
    }

    /**
     * Acquires no reference, because it runs between beginTransaction and endTransaction, which
     * already hold one for the thread.
     */
    fun setTransactionSuccessful() {
        if (plainDb == null && cipherDb == null) {
            YYLog.error("imsdk-db", "SQLiteDatabaseWrapper#setTransactionSuccessful error, db is null.")
            return
        }
        try {
            cipherDb?.let {
                it.setTransactionSuccessful()
            }
        } catch (e: Exception) {
            val exp = e
            YYLog.error("imsdk-db", "SQLiteDatabaseWrapper#setTransactionSuccessful uid is $uid isClosed $isClosed shouldClose $shouldClose error is $exp")
            handleError(exp,  null, true, "305", "succ")
        }
        try {
            plainDb?.setTransactionSuccessful()
        } catch (e: Exception) {
            val exp = e
            YYLog.error("imsdk-db", "SQLiteDatabaseWrapper#setTransactionSuccessful uid is $uid isClosed $isClosed shouldClose $shouldClose error is $exp")
            handleError(exp,  null, false, "305", "succ")
        }
    }

    /**
     * Derives an error code from the exception message and reports it together with the operation
     * name and which database failed. When a pending report is given, its error fields are
     * overwritten, so a later call replaces an earlier one.
     */
    fun handleError(throwable: Exception, pendingReport: PendingInsert?, isSqlCipherDbError: Boolean, code: String?, op:String?) {
        val errorMsg = throwable.message
        val errorCode = DbErrorHandler.parseErrorCode(errorMsg)
        DbErrorHandler.handleDbError(uid, errorCode, throwable, errorMsg, code, op, isSqlCipherDbError)
        if (pendingReport != null) {
            val report = pendingReport.report
            report.errorCode = errorCode
            report.errorMsg = errorMsg
        }
    }

    /**
     * Reaching zero is what completes a waiting close. The listener runs while lock is still held,
     * marking the wrapper closed and releasing the latch close is blocked on.
     */
    fun releaseReference() {
        synchronized(lock) {
            refCount--
            if (refCount == 0) {
                running = false
                closeListener?.let {
                    it.closeFinal(true)
                }
            }
        }
    }

    /**
     * initialValue makes get() return 0 on a thread that never set a value, so reads never see
     * null.
     */
    class LongThreadLocal : ThreadLocal<Long>() {
        public override fun initialValue(): Long {
            return 0L
        }
    }

    /**
     * Each thread starts as not in a transaction.
     */
    class BooleanThreadLocal : ThreadLocal<Boolean>() {
        public override fun initialValue(): Boolean {
            return false
        }
    }

    interface CloseCallback {
        /**
         * Called by releaseReference with true once the last reference is gone.
         */
        fun closeFinal(value: Boolean)
    }

    /**
     * lastBackupTimeMillis is shared by all instances and is updated on every call. A backup is
     * scheduled only when the previous call was more than ten minutes ago. Example: a write at 0
     * (stored value 0) posts a backup for ten minutes later. A write five minutes later only
     * refreshes the timestamp. runBackup resets it to 0, so the next write schedules again.
     */
    fun startIntervalBackup() {
        val now = System.currentTimeMillis()
        val last = lastBackupTimeMillis.getAndSet(now)
        if (now - last > 10 * 60 * 1000L) {
            LogFacade.info("SQLiteDatabaseWrapper", "startIntervalBackup currentTime:$now,lastTime:$last")
            ImHandlerUtils.removeTask(backupRunnable)
            // Any earlier post of this instance's runnable is removed first, so at most one backup
            // per instance is pending.
            ImHandlerUtils.postDelayed2(10 * 60 * 1000L, backupRunnable)
        }
    }

    /**
     * One runnable per instance, so removeTask cancels only this instance's scheduled backup.
     */
    val backupRunnable: Runnable = Runnable { runBackup() }

    private fun runBackup() {
        // Reset first, even when the checks below skip the backup, so the next write can schedule
        // a new attempt.
        lastBackupTimeMillis.set(0)
        if (uid == 0) {
            return
        }
        if (backupSuspended) {
            return
        }
        ImHandlerUtils.removeTask(backupRunnable)

        val preferences: SharedPreferences = ImSdkPrefs.dbPrefs.provider()
        // Per-uid time of the last successful backup. A missing value reads as 0, so the first run
        // always proceeds.
        val lastBackupTime = preferences.getLong("key_db_backup_time_$uid", 0L)
        val unit = TimeUnit.MILLISECONDS
        // Compares whole seconds and uses the absolute difference, so a time less than 86400
        // seconds (one day) away in either direction skips the backup.
        val message = if (Math.abs(unit.toSeconds(System.currentTimeMillis()) - unit.toSeconds(lastBackupTime)) < 86400L) {
            "SQLiteDatabaseWrapper#start backupDbInterval ignore for interval"
        } else {
            YYLog.info("imsdk-db", "MigrationDbUtils#start backupDbInterval")
            val backupStart = SystemClock.elapsedRealtime()
            val dbPath = DbPathUtils.getDbPath(uid)
            val backupSucceeded = if (File(dbPath).exists()) {
                val backupPath = DbPathUtils.getBackupDbPath(uid)
                // Removes any previous backup so the export writes into a freshly created database
                // file.
                File(backupPath).delete()
                val key = MigrationDbUtils.getDbPassphrase2(uid)
                val keyBytes = if (key.isNullOrEmpty()) {
                    ByteArray(0)
                } else {
                    key.toByteArray(Charset.forName("UTF-8"))
                }
                // exports the encrypted database into a fresh backup file
                try {
                SQLiteDatabase.openDatabase(backupPath, keyBytes, null, 268435456, null, null).use { database ->
                    database.execSQL("PRAGMA key = '${MigrationDbUtils.getDbPassphrase2(uid)}';")
                    database.execSQL("ATTACH DATABASE '$dbPath' AS encrypt KEY '${MigrationDbUtils.getDbPassphrase2(uid)}';")
                    database.execSQL("SELECT sqlcipher_export('main', 'encrypt');")
                    database.execSQL("DETACH DATABASE encrypt;")
                }
                // Success is judged by whether the new backup opens with the passphrase. Any
                // exception during export counts as failure.
                MigrationDbUtils.canOpenWithKey(backupPath, MigrationDbUtils.getDbPassphrase2(uid))
                } catch (e: Exception) {
                    YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#backupDbInterval error.", e)
                    false
                }
            } else {
                false
            }
            // result is only ever 0 or 2 here.
            val result = if (backupSucceeded) 0 else 2
            if (!backupSucceeded) {
                // A failed backup is reported twice: once with code 201 and zero cost, then below
                // with code 202 and the measured cost.
                DbBehaviorReporter.report(uid, "2", 0L, "201", "", false)
            }
            val cost = SystemClock.elapsedRealtime() - backupStart
            if (result == 0) {
                DbBehaviorReporter.report(uid, "2", cost)
            } else {
                DbBehaviorReporter.report(uid, "2", cost, if (result == 1) "203" else "202")
            }
            val success = result == 0
            if (success) {
                // The time is stored only on success, so after a failure the next scheduled run
                // tries again instead of waiting a day.
                ImSdkPrefs.dbPrefs.provider().edit().putLong("key_db_backup_time_$uid", System.currentTimeMillis()).apply()
            }
            "SQLiteDatabaseWrapper#start backupDbInterval result:$success"
        }
        YYLog.info("imsdk-db", message)
    }

    companion object {
        /**
         * Shared by all instances. While true, runBackup returns right after resetting the shared
         * timestamp.
         */
        var backupSuspended: Boolean = false

        /**
         * Shared last-write time for startIntervalBackup. 0 means the next write schedules a
         * backup.
         */
        val lastBackupTimeMillis = AtomicLong(0L)
    }


    /**
     * Nothing here calls close() on either database; only the wrapper's references and flags
     * change. A forced close marks the wrapper closed at once, even if operations are in flight.
     * Otherwise it refuses new references and blocks until the count drains, so it must not be
     * called from a thread that still holds a reference, such as inside a transaction.
     */
    fun close(closeProactively: Boolean): Boolean {
        // Unsynchronized fast path; the check is repeated under lock below.
        if (isClosed) {
            YYLog.info("imsdk-db", "SQLiteDatabaseWrapper#close db isClosed")
            return true
        }
        synchronized(lock) {
            if (isClosed) {
                return true
            }
            if (closeProactively) {
                plainDb = null
                cipherDb = null
                isClosed = true
                YYLog.info("imsdk-db", "SQLiteDatabaseWrapper#close force close.")
                return true
            }
            // Set before checking running, so any acquire attempted after this point is refused
            // unless its thread is in a transaction.
            shouldClose = true
            if (!running) {
                YYLog.info("imsdk-db", "SQLiteDatabaseWrapper#close db is not running")
                cipherDb = null
                isClosed = true
                return true
            }
            YYLog.info("imsdk-db", "SQLiteDatabaseWrapper#close db is running")
            // The latch and listener are installed under the same lock releaseReference takes. A
            // release that reaches zero therefore cannot slip in between the running check and the
            // listener being set.
            closeLatch = CountDownLatch(1)
            closeListener = object : CloseCallback {
                override fun closeFinal(value: Boolean) {
                    closeListener = null
                    isClosed = true
                    closeLatch.countDown()
                }
            }
        }

        // The wait happens outside synchronized because releaseReference needs lock to count the
        // latch down. Waiting inside it would deadlock. The wait has no timeout, and only an
        // interruption returns false.
        return try {
            val time = SystemClock.elapsedRealtime()
            YYLog.info("imsdk-db", "SQLiteDatabaseWrapper#close wait")
            closeLatch.await()
            YYLog.info("imsdk-db", "SQLiteDatabaseWrapper#close wait time cost = ${SystemClock.elapsedRealtime() - time}")
            true
        } catch (e: Exception) {
            YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#close error", e)
            false
        }
    }

    /**
     * Reports the cipher database's state when it is set, otherwise the plain one's, and false
     * when both are null.
     */
    fun inTransaction(): Boolean {
        return cipherDb?.let {
            it.inTransaction()
        } ?: plainDb?.inTransaction() ?: false
    }

    /**
     * Deletes from both databases. Returns the cipher row count when cipherDb is set, otherwise
     * the plain count, and 0 on failure or when no reference is acquired.
     */
    fun delete2(table: String?, whereClause: String?, whereArgs: Array<String?>?): Int {
        val released = acquireReference()
        var result = 0
        if (released) {
            val start = SystemClock.elapsedRealtime()
            var opResult = 0.toByte()
            try {
                cipherDb?.let {
                    result = it.delete(table, whereClause, whereArgs)
                    opResult = if (result > 0) {
                        (opResult + 2).toByte()
                    } else {
                        opResult
                    }
                }
            } catch (e: Exception) {
                YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#delete sqlCipherDb error.", e)
                handleError(e,  null, true, "303", "delete")
            }
            try {
                plainDb?.let {
                    val pResult = it.delete(table, whereClause, whereArgs)
                    if (cipherDb == null) {
                        result = pResult
                    }
                    opResult = if (pResult > 0) {
                        (opResult + 1).toByte()
                    } else {
                        opResult
                    }
                }
                afterOperation("delete", opResult, false)
            } catch (e: Exception) {
                YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#delete db error.", e)
                handleError(e,  null, false, "303", "delete")
            }

            LogFacade.info("imsdk-db", "SQLiteDatabaseWrapper#delete time cost = ${SystemClock.elapsedRealtime() - start},doubleWrite:false")
            releaseReference()
        } else {
            YYLog.error("imsdk-db", "SQLiteDatabaseWrapper#delete error, acquireReference failed")
        }
        return result
    }

    /**
     * Ends the transaction on both databases without acquiring a reference. Example with nesting:
     * begin twice gives refCount 2. The first end releases to 1 while inTransaction is still true,
     * so the flag stays set. The second end releases to 0 and clears the flag.
     */
    fun endTransaction() {
        try {
            cipherDb?.endTransaction()
        } catch (e: Exception) {
            YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#endTransaction sqlCipherDb error.", e)
            handleError(e,  null, true, "305", "end")
        }
        try {
            plainDb?.endTransaction()
        } catch (e: Exception) {
            YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#endTransaction db error.", e)
            handleError(e,  null, false, "305", "end")
        }
        // If transactionStartTime was never set on this thread, the logged cost is the raw
        // elapsedRealtime value.
        LogFacade.debug("imsdk-db", "SQLiteDatabaseWrapper#transaction time cost = ${SystemClock.elapsedRealtime() - transactionStartTime.get()}")

        // Releases only the reference a successful beginTransaction took on this thread. An end
        // without a matching begin releases nothing.
        if (threadInTransaction.get()) {
            releaseReference()
            // The flag is cleared only when the outermost transaction has ended, so the thread
            // keeps its shouldClose exemption until then.
            if (!inTransaction()) {
                threadInTransaction.set(false)
            }
        }
    }

    /**
     * Uses CONFLICT_REPLACE on the cipher database and replace() on the plain one. The return
     * value is chosen as in insert: the cipher row id when cipherDb is set, -1 when the cipher
     * step hits an SQLException, otherwise the plain id.
     */
    fun replace(table: String, values: ContentValues): Long {
        val released = acquireReference()
        var result: Long = 0
        if (released) {
            val start = SystemClock.elapsedRealtime()
            var opResult = 0.toByte()
            try {
                cipherDb?.let {
                    result = try {
                        it.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
                    } catch (e: SQLException) {
                        Log.e("SQLiteDatabase", "Error inserting", e)
                        -1L
                    }
                    opResult = if (result > 0) {
                        (opResult + 2).toByte()
                    } else {
                        opResult
                    }
                }
            } catch (e: Exception) {
                YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#replace sqlCipherDb error.", e)
                handleError(e,  null, true, "303", "replace")
            }
            try {
                plainDb?.let {
                    val pResult = it.replace(table, null, values)
                    if (cipherDb == null) {
                        result = pResult
                    }

                    opResult = if (pResult > 0) {
                        (opResult + 1).toByte()
                    } else {
                        opResult
                    }
                }
                afterOperation("replace", opResult, false)
            } catch (e: Exception) {
                YYLog.errorWithThrowable("imsdk-db", "SQLiteDatabaseWrapper#replace db error.", e)
                handleError(e,  null, false, "303", "replace")
            }
            LogFacade.info("imsdk-db", "SQLiteDatabaseWrapper#replace time cost = ${SystemClock.elapsedRealtime() - start}")
            releaseReference()
        } else {
            YYLog.error("imsdk-db", "SQLiteDatabaseWrapper#replace error, acquireReference failed")
        }
        return result
    }

    /**
     * Returns false without counting when the wrapper is closed, or when a close is pending and
     * the thread is not in a transaction. Every true return must be matched by one
     * releaseReference, or close will wait forever.
     */
    fun acquireReference(): Boolean {
        synchronized(lock) {
            if (isClosed) {
                YYLog.error("imsdk-db", "SQLiteDatabaseWrapper#acquireReference failed, db is closed.")
                return false
            }
            if (!threadInTransaction.get()) {
                /**
                 * In this case, it indicates that this method is
                 * invoked by close after close begins executing.
                 * But close must wait for references to finish and
                 * so we should forbid the acquiring when it begins
                 * to execute because acquiring will add references
                 * and then the zero references will never come.
                 */
                if (shouldClose) {
                    YYLog.error("imsdk-db", "SQLiteDatabaseWrapper#acquireReference failed, db is closed.")
                    return false
                }
            }
            refCount++
            running = true
            return true
        }
    }
}
