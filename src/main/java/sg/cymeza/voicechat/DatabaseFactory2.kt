/*
 * Keeps at most one open message database helper, for a single uid at a time, and handles opening,
 * recovery, migration and debug corruption through it. getDatabase builds a SQLCipher or plain
 * helper from the stored encryption flag, runs onFirstCreate to create tables and returns the
 * wrapper. Switching to another uid closes the old helper first. Recovery, migration and
 * corruption close the current helper before touching files, so the next getDatabase opens from
 * disk again. Errors are logged and passed to DbErrorHandler or DbBehaviorReporter instead of
 * being thrown to callers.
 */
package sg.cymeza.voicechat

import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.text.TextUtils
import java.io.File
import java.io.RandomAccessFile
import java.util.Random
import sg.ixvalin.sdk.message.stat.db.DbBehaviorReporter

object DatabaseFactory2 {
    private const val TAG = "imsdk-db"
    /**
     * State shared by every method here. It is assigned only inside getDatabase and cleared only
     * by closeCurrentUserDatabase.
     */
    private var currentDb: DbHelper? = null

    val corruptionListener = CorruptionListener

    /**
     * Implements both the framework and SQLCipher corruption callbacks, so this one object can be
     * given to either kind of helper. Each override only logs, with a fresh Throwable for the call
     * stack and the integrity check result. It does not delete or reopen the file.
     */
    object CorruptionListener : android.database.DatabaseErrorHandler, net.zetetic.database.DatabaseErrorHandler {
        override fun onCorruption(dbObj: SQLiteDatabase) {
            ImLog.errorWithThrowable(TAG,
                "DatabaseFactory#onCorruption corruption detected sqlite 11",
                Throwable())
            ImLog.info(TAG, "DatabaseFactory#isDatabaseIntegrityOk result: ${dbObj.isDatabaseIntegrityOk}")
        }

        override fun onCorruption(dbObj: net.zetetic.database.sqlcipher.SQLiteDatabase) {
            ImLog.errorWithThrowable(TAG,
                "DatabaseFactory#onCorruption corruption detected sqlite 11",
                Throwable())
            ImLog.info(TAG, "DatabaseFactory#isDatabaseIntegrityOk result: ${dbObj.isDatabaseIntegrityOk}")
        }
    }

    /**
     * 数据库回退备份
     */
    @JvmStatic
    fun recoverDb(uid: Int) {
        // Picks the encrypted or plain file from what MigrationDbUtils reports for this uid. It
        // passes empty source and method tags for the report.
        this.recoverDbFromInterval(uid, "", "",MigrationDbUtils.hasImDbEncrypted(uid))
    }

    /**
     * Replaces the uid's database file with a restored copy. It closes the open helper with delete
     * = true, deletes the database files, then has MigrationDbUtils restore into the same path.
     * Because it is synchronized, getDatabase cannot reopen the file while the restore runs.
     * encrypted selects which of the two paths is rebuilt.
     */
    @JvmStatic
    @Synchronized
    fun recoverDbFromInterval(uid: Int, from: String, method: String,encrypted:Boolean) {
        closeCurrentUserDatabase(true)
        var result = true
        val t = SystemClock.elapsedRealtime()
        val dbPath = if (encrypted){
            MessageDbPaths.encryptedMessageDbPath(uid)
        }else{
            MessageDbPaths.userMessageDbPath(uid)
        }
        val dbFile = File(dbPath)
        // The restore is tried only after deletion succeeds. If deletion fails, the restore is
        // skipped and the failure is reported with zero duration and result false.
        if (DbErrorHandler.deleteDatabaseFiles(dbFile)) {
            result = MigrationDbUtils.restoreDbFile(uid, dbFile,encrypted,true)
        } else {
            result = false
            DbBehaviorReporter.report(uid, "4", 0, "309", "", false)
        }

        // On success, the wrapper's backup flag is cleared and the time elapsed since the close is
        // reported. A failed restore is only logged below.
        if (result) {
            SQLiteDatabaseWrapper.backupSuspended = false
            DbBehaviorReporter.report(uid, "4",
                SystemClock.elapsedRealtime() - t, from, method, result)
        }

        ImLog.info(TAG,"MigrationDbUtils#recoverDbFromInterval result:$result")
    }

    /**
     * Runs after getDatabase builds a new helper. It sends pending stats, opens the database,
     * creates the message and chat tables, then resets message status. Any exception, including
     * the one currentDb!! throws when no helper exists, is parsed for an error code and passed to
     * DbErrorHandler with the uid's encryption flag.
     */
    @JvmStatic
    fun onFirstCreate(u: Int) {
        try {
            DbErrorHandler.sendPendingStats(u)
            val db = currentDb!!.openDatabase()
            if (db == null) {
                ImLog.error(TAG, "DatabaseFactory#onFirstCreateDbOpenHelper error:db is null")
                return
            }
            MessageTable.createTable(db)
            ChatTable.createTable(db)
            MessageTable.resetMessageStatus(db)
        } catch (ex: Exception) {
            ImLog.errorWithThrowable(TAG, "DatabaseFactory#onFirstCreateDbOpenHelper error, ", ex)
            val err = ex.message
            val ec = DbErrorHandler.parseErrorCode(err)
            DbErrorHandler.handleDbError(u, ec, ex, err, "300", "onFirstCreate", isEncrypted(u))
        }
    }

    /**
     * Migrates the uid's data to dbType. It rejects uid 0 and an empty deviceId before touching
     * anything, then closes the open helper without deleting files. It records migration state 4
     * when the built ErrorInfo reports success, and 5 when it does not or when the migration
     * throws.
     */
    @JvmStatic
    @Synchronized
    fun migrateToDbType(uid: Int, dbType: Int, deviceId: String) {
        if (uid == 0) {
            ImLog.error(TAG, "DatabaseFactory#migrationToDbType failed: uid is 0")
            return
        }

        if (TextUtils.isEmpty(deviceId)) {
            ImLog.error(TAG, "DatabaseFactory#migrationToDbType failed: deviceId is empty")
            return
        }

        if (currentDb != null) {
            ImLog.warn(TAG, "DatabaseFactory#migrationToDbType closeCurrentUserDatabase")
            closeCurrentUserDatabase(false)
        }
        val t = SystemClock.elapsedRealtime()
        try {
            val hd: ErrorInfo.Builder = MigrationDbUtils.migrationToDb(uid,dbType,deviceId)
            // startTime receives the elapsed duration of migrationToDb, not a clock reading.
            hd.startTime = SystemClock.elapsedRealtime() - t
            val result = hd.build()
            DbIpcHelper.updateMigrationState(uid, if (result.success) {
                4
            } else {
                5
            })
            DbBehaviorReporter.migrationReport(uid, "1", result)
        } catch (ex: Exception) {
            ImLog.errorWithThrowable("DatabaseFactory", "migrationToDbType fail", ex)
            // An exception with a null or empty message is reported with a fixed reason instead.
            var reason: String? = ex.message
            if (TextUtils.isEmpty(reason)) {
                reason = "migrationToDbType fail"
            }
            DbBehaviorReporter.report(
                uid,
                "1",
                SystemClock.elapsedRealtime() - t,
                "17",
                reason, false
            )
            DbIpcHelper.updateMigrationState(uid, 5)
        }
    }

    /**
     * Reads the stored per-uid flag. A missing key (-1) and a stored 1 both count as encrypted,
     * and any other value counts as plain. For example, a uid that was never written returns true,
     * and a stored 0 returns false.
     */
    @JvmStatic
    fun isEncrypted(u:Int):Boolean{
        val dbType =  DbCursorStore.prefsProvider.invoke().getInt("key_im_sdk_db_encrypted_status_"+u,-1)
        return if (dbType == -1){
            true
        }else{
            dbType == 1
        }

    }

    /**
     * Returns the wrapper for uid and creates the helper on first use. uid 0 yields null. A helper
     * for another uid is closed first, without deleting files. If the helper constructor throws,
     * the error goes to DbErrorHandler, currentDb stays null and the method returns null. If
     * openDatabase throws, the error is reported and null is returned.
     */
    @JvmStatic
    @Synchronized
    fun getDatabase(uid: Int): SQLiteDatabaseWrapper? {
        if (uid == 0) {
            ImLog.error(TAG, "DatabaseFactory#getDatabase failed: uid is 0")
            return null
        }
        if (currentDb != null && currentDb!!.getUid() != uid) {
            ImLog.warn(TAG, "DatabaseFactory#closeCurrentUserDatabase new uid is ${uid} old uid is ${currentDb!!.getUid()}")
            closeCurrentUserDatabase(false)
        }

        var time1: Long = 0
        var time2: Long = 0
        if (currentDb == null) {
            time1 = System.currentTimeMillis()
            val encrypted = isEncrypted(uid)
            if (encrypted){
                try {
                    currentDb = SqlCipherDbHelper(ChatManager.getInstance(), uid)
                } catch (ex: Exception) {
                    ImLog.errorWithThrowable(TAG, "SqlCipherDbHelper create error", ex)
                    val err = ex.message
                    val ec = DbErrorHandler.parseErrorCode(err)
                    DbErrorHandler.handleDbError(
                        uid,
                        ec,
                        ex,
                        err,
                        "300",
                        "getDatabase_null",
                        true
                    )
                }
            }else{
                try {
                    currentDb = MessageSQLiteOpenHelper(ChatManager.getInstance(),uid)
                } catch (ex: Exception) {
                    ImLog.errorWithThrowable(TAG, "MessageSQLiteOpenHelper create error", ex)
                    val err = ex.message
                    val ec = DbErrorHandler.parseErrorCode(err)
                    DbErrorHandler.handleDbError(
                        uid,
                        ec,
                        ex,
                        err,
                        "300",
                        "getDatabase_null",
                        false
                    )
                }
            }

            // time2 marks the end of helper construction. The log below prints the total cost and
            // the construction part.
            time2 = System.currentTimeMillis()
            onFirstCreate(uid)
        }

        var db: SQLiteDatabaseWrapper? = null
        try {
            db = currentDb?.openDatabase()
            if (currentDb != null && time1 != 0L) {
                ImLog.info(
                    TAG,
                    "#DatabaseFactory init db cost："+(System.currentTimeMillis() - time1)+",so:" + (time2 - time1)
                )
            }
        } catch (e: Exception) {
            ImLog.errorWithThrowable(TAG, "#getDatabase error", e)
            val err = e.message
            val ec = DbErrorHandler.parseErrorCode(err)
            // This report uses ChatManager's current uid, which can differ from the uid argument.
            DbBehaviorReporter.report(ChatManager.getInstance().getCurrentUid(), "5",
                0, "401", err, false)
            DbErrorHandler.handleDbError(uid, ec, e, err, "300", "getDatabase_wrapper",isEncrypted(uid))
        }
        return db
    }

    /**
     * 损坏数据库
     */
    @JvmStatic
    fun corruptDb(uid: Int) {
        // Closes the helper with delete = true, then overwrites the final 120 bytes of the uid's
        // database file with random bytes, in place. The file length does not change.
        closeCurrentUserDatabase(true)
        val dbPath = if (MigrationDbUtils.hasImDbEncrypted(uid)) MessageDbPaths.encryptedMessageDbPath(uid) else MessageDbPaths.userMessageDbPath(uid)
        val file = File(dbPath)
        val raf = file.length()
        val rd = RandomAccessFile(file, "rw")
        rd.use {
            val buf = ByteArray(120)
            Random().nextBytes(buf)
            // raf holds the file length, so this seek lands 120 bytes before the end. For a
            // 4096-byte file that is offset 3976.
            rd.seek(raf - 120)
            rd.write(buf)
        }
        ImLog.info("imsdk-message",
            "MigrationDbUtils#corruptDb done")
        return
    }

    /**
     * Passes delete on to the helper's close and drops the reference, so the next getDatabase
     * builds a fresh helper. Does nothing when no helper is open.
     */
    @JvmStatic
    @Synchronized
    fun closeCurrentUserDatabase(delete: Boolean) {
        if (currentDb != null) {
            currentDb!!.close(delete)
            currentDb = null
        }
    }

}
