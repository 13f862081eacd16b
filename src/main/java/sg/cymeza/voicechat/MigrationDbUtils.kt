/*
 * Moves one user's message database between a plain SQLite file and a SQLCipher-encrypted file, in
 * either direction, and records the outcome in shared preferences and an ErrorInfo.Builder.
 * migrationToDb is the entry point. Under a global lock it picks the direction from the stored
 * encrypted flag and the requested type, then runs migrateToPlain or migrateToEncrypted. Each of
 * those copies the source to a "-back" file, moves the old target aside to "-mback", and rebuilds
 * the target with sqlcipher_export. checkMigrationSuccess then compares schema, row counts, the
 * last row and a trial insert and delete across both files. On failure the "-mback" file is put
 * back and a failure counter grows; on success saveEncryptStatus updates the cache and
 * preferences.
 */
package sg.cymeza.voicechat

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.util.Arrays
import sg.ixvalin.sdk.message.stat.db.DbBehaviorReporter

/**
 * Stateful singleton: deviceId and encryptedStatusCache are shared by every caller, so values set
 * by one migration stay visible to later passphrase lookups and status queries.
 */
public object MigrationDbUtils {
    /**
     * Only migrationToDb synchronizes on this monitor; the other public helpers run unguarded when
     * called directly.
     */
    public val lock: Any = Any()
    /**
     * Empty until migrationToDb stores its argument or getDbPassphrase2 fills it from
     * DbCursorStore; hasDbPassphrase reads it as it is, without that lazy fill.
     */
    public var deviceId: String = ""
    /**
     * Per-uid encrypted flag filled by getEncryptedStatus on first query and overwritten by
     * saveEncryptStatus; migrationToDb ignores it and reads preferences directly.
     */
    public val encryptedStatusCache: MutableMap<Int, Boolean> =
        mutableMapOf<Int, Boolean>()

    /**
     * Runs once when the object is first touched; a load failure is only logged, so the object
     * still initializes and the error surfaces at the first SQLCipher call instead.
     */
    init {
        try {
            NativeLibraryLoader.loadLibrary("sqlcipher")
        } catch (e: Throwable) {
            YYLog.errorWithThrowable(
                "imsdk-db",
                "MigrationDbUtils#SqlCipherDbHelper sqlcipher load so error.",
                e,
            )
        }
    }

    /**
     * type 0 asks for the plain file and type 1 for the encrypted file; any other combination with
     * the stored flag is rejected with error code "1". The returned builder carries success,
     * timings and the last error code set along the way; exceptions from the export steps are not
     * caught here and leave through this method.
     */
    public fun migrationToDb(
        mUid: Int,
        type: Int,
        deviceId: String,
    ): ErrorInfo.Builder {
        // Shadows the parameter so the verified direction can be written back after
        // checkMigrationSuccess.
        var type = type
        synchronized(lock) {
            // A zero uid fails at once, before any file or preference is touched.
            if (mUid == 0) {
                val failInfo = ErrorInfo.Builder(mUid, 0, 0)
                failInfo.success = false
                return failInfo
            }

            this@MigrationDbUtils.deviceId = deviceId
            val startTime = SystemClock.elapsedRealtime()
            // The second constructor argument snapshots the stored encrypted flag as it was before
            // this migration.
            var errorInfo = ErrorInfo.Builder(
                mUid,
                DbCursorStore.prefsProvider.invoke()
                    .getInt("key_im_sdk_db_encrypted_status_" + mUid, 0),
                type
            )
            // Outcome code: 10 means the plain file is already usable, 0 means it was just
            // decrypted, 1 means it was just encrypted, -1 means failure.
            var migraEntType: Int
            // Stored flag says encrypted and the caller wants plain.
            if (hasImDbEncrypted(mUid) && type == 0) {
                // When both files already exist and already match, the export is skipped and the
                // plain file is accepted as is.
                if (!verifyMigratedSqlite(mUid, errorInfo)) {
                    val maxDbCursor = DbCursorStore.getDbCursor(mUid, 2)
                    val currentCursor = DbCursorStore.getDbCursor(mUid, 1)
                    // `&&` binds tighter than `||`, so a max cursor of 0 accepts the plain file
                    // without the integrity check. Example: current 950 and max 1000 give 0.95 >
                    // 0.9, and an intact version-8 plain file yields 10; current 800 gives 0.8, so
                    // a full decrypt runs.
                    migraEntType =
                        if (maxDbCursor == 0L || currentCursor * 1.0 / maxDbCursor > 0.9 && isDbIntegrityValid(
                                MessageDbPaths.userMessageDbPath(mUid),
                                errorInfo
                            )
                        ) {
                            10
                        } else if (migrateToPlain(mUid, errorInfo)) 0
                        else {
                            // Export failed: the plain file moved aside to "-mback" is put back
                            // and the failure counter grows.
                            restoreFromBackup(MessageDbPaths.userMessageDbPath(mUid))
                            recordEncryptFailure(mUid)
                            -1
                        }
                } else {
                    migraEntType = 10
                }
            } else if (!hasImDbEncrypted(mUid) && type == 1) {
                if (migrateToEncrypted(mUid, errorInfo)) migraEntType = 1
                else {
                    restoreFromBackup(MessageDbPaths.encryptedMessageDbPath(mUid))
                    recordEncryptFailure(mUid)
                    migraEntType = -1
                }
            } else {
                errorInfo.errorCode = "1"
                Log.i(
                    "imsdk-db",
                    "MigrationDbUtils#migrationToDb ignore for hasImDbEncrypted:" + hasImDbEncrypted(
                        mUid
                    ) + ",type:" + type
                )
                migraEntType = -1
            }
            val endTime = SystemClock.elapsedRealtime()
            // endTime holds the migration duration; costTime later holds only the verification
            // time measured from here.
            errorInfo.endTime = endTime - startTime
            if (migraEntType == -1) {
                Log.i(
                    "imsdk-db",
                    "MigrationDbUtils#migrationToDb checkMigrationSuccess return fail"
                )
                errorInfo.costTime = SystemClock.elapsedRealtime() - endTime
                errorInfo.success = false
                return errorInfo
            }
            // Already-usable plain file: migraEntType == 1 is false here, so the status is saved
            // as plain and no further comparison runs.
            if (migraEntType == 10) {
                saveEncryptStatus(mUid, this.deviceId, migraEntType == 1)
                YYLog.info(
                    "imsdk-db",
                    "MigrationDbUtils#checkMigrationSuccess return success for just changed to sqlite"
                )
                errorInfo.success = true
                return errorInfo
            }

            // Passing type == 1 makes a successful check also stamp user_version 8 on the
            // encrypted file.
            if (checkMigrationSuccess(mUid, type == 1, errorInfo)) {
                // Only a fresh encryption (1) records the encrypted status; a fresh decryption (0)
                // records plain.
                type = if (migraEntType == 1) 1 else 0
                saveEncryptStatus(mUid, this.deviceId, type == 1)
                YYLog.info(
                    "imsdk-db",
                    "MigrationDbUtils#checkMigrationSuccess return success"
                )
                errorInfo.costTime = SystemClock.elapsedRealtime() - endTime
                errorInfo.success = true
                val failInfo = errorInfo
                return failInfo
            } else {
                Log.i(
                    "imsdk-db",
                    "MigrationDbUtils#migrationToDb checkMigrationSuccess return fail"
                )
                errorInfo.costTime = SystemClock.elapsedRealtime() - endTime
                errorInfo.success = false
                return errorInfo
            }
        }
    }

    /**
     * Fills deviceId lazily, then asks ImContextHelper for the key; a null or empty key throws, so
     * callers see an exception rather than an empty passphrase.
     */
    public fun getDbPassphrase2(myUid: Int): String {
        if (deviceId.isEmpty()) {
            deviceId = DbCursorStore.getDeviceId(myUid)
        }
        val keyRes = ImContextHelper
            .getDbPassphrase(myUid, deviceId)

        if (!keyRes.isNullOrEmpty()) {
            return keyRes
        } else throw Exception("rgjjjhtyt fail for empty")
    }

    /**
     * A missing preference reads as 0, so a user with no record counts as plain.
     */
    public fun hasImDbEncrypted(uid: Int): Boolean =
        DbCursorStore.prefsProvider.invoke()
            .getInt("key_im_sdk_db_encrypted_status_" + uid, 0) == 1

    /**
     * The first query per uid snapshots preferences into the cache; later preference changes are
     * seen only if saveEncryptStatus also updates the cache.
     */
    public fun getEncryptedStatus(uid: Int): Int {
        if (!encryptedStatusCache.containsKey(uid)) {
            encryptedStatusCache[uid] = hasImDbEncrypted(uid)
        }

        return encryptedStatusCache[uid]?.let {
            if (it) 1 else 0
        } ?: -1
    }

    /**
     * Acts only when a "-mback" file exists. The current file is deleted first, and if that delete
     * fails nothing is renamed, so the current file stays.
     */
    public fun restoreFromBackup(alterName: String) {
        val backDbFile = File(alterName + "-mback")
        val userDbFile = File(alterName)
        if (backDbFile.exists() && (!userDbFile.exists() || userDbFile.delete())) {
            backDbFile.renameTo(userDbFile)
        }
    }

    /**
     * Needs both files on disk; passes false so this check never writes user_version, and records
     * the encrypted file's size in timestamp.
     */
    public fun verifyMigratedSqlite(myUid: Int, errorInfo: ErrorInfo.Builder): Boolean {
        val encryptedMessageDbFile = File(MessageDbPaths.encryptedMessageDbPath(myUid))
        val userMessageDbFile = File(MessageDbPaths.userMessageDbPath(myUid))
        if (encryptedMessageDbFile.exists() && userMessageDbFile.exists()) {
            errorInfo.timestamp = encryptedMessageDbFile.length()
            val checkStartTime = SystemClock.elapsedRealtime()
            val isMigrationSuccess =
                checkMigrationSuccess(myUid, false, errorInfo)
            if (isMigrationSuccess) {
                errorInfo.costTime = SystemClock.elapsedRealtime() - checkStartTime
                errorInfo.success = true
            } else {
                YYLog.info(
                    "imsdk-db",
                    "MigrationDbUtils#checkMigrationSuccess return fail for just changed to sqlite"
                )
            }
            return isMigrationSuccess
        } else {
            return false
        }
    }

    /**
     * Decrypts a copy of the encrypted file into the plain path. It returns false with an error
     * code for missing input, missing key or copy trouble, and throws after restoring "-mback"
     * when SQLCipher fails.
     */
    public fun migrateToPlain(myUid: Int, errorInfo: ErrorInfo.Builder): Boolean {
        val encryptedMessageDbPath = MessageDbPaths.encryptedMessageDbPath(myUid)
        val messageDbFile = File(encryptedMessageDbPath)

        // Code "4" is set but the method keeps going so that timestamp still records the length,
        // which is 0 for a missing file.
        if (!messageDbFile.exists()) {
            errorInfo.errorCode = "4"
        }
        errorInfo.timestamp = messageDbFile.length()
        // hasDbPassphrase sets code "16" when the key is empty.
        if (!messageDbFile.exists() || !hasDbPassphrase(myUid, errorInfo)) {
            return false
        }

        // The export reads from this copy, so the encrypted source file is never opened for
        // writing.
        val tempBackupPath = messageDbFile.path + "-back"
        val backupCopyResult = copyDbFile(messageDbFile, File(tempBackupPath))
        when (backupCopyResult) {
            0 -> {
                val userMessageDbPath = MessageDbPaths.userMessageDbPath(myUid)
                val backupDb = try {
                    // Any existing plain file is moved to "-mback" first, so the export creates a
                    // fresh file and a failure can roll back.
                    if (!renameToMback(userMessageDbPath)) {
                        errorInfo.errorCode = "6"
                        return false
                    }

                    val passphrase = getDbPassphrase2(myUid)
                    // The passphrase is encoded as UTF-8 bytes; an empty passphrase becomes an
                    // empty key array.
                    net.zetetic.database.sqlcipher.SQLiteDatabase.openDatabase(tempBackupPath, if (passphrase.isEmpty()) ByteArray(0) else passphrase.toByteArray(
                            Charset.forName("UTF-8")
                        ), null, SQLiteDatabase.CREATE_IF_NECESSARY, null, null)
                } catch (e: Exception) {
                    // Open failed: the old plain file is restored and the exception is rethrown to
                    // migrationToDb.
                    errorInfo.errorCode = "7"
                    restoreFromBackup(userMessageDbPath)
                    throw e
                }

                try {
                    backupDb.use {
                        // The order matters: key the source, attach the plain path with an empty
                        // key so it is written unencrypted, export all schema and data into it,
                        // then detach; `use` closes the copy afterwards.
                        it.execSQL("PRAGMA key = '" + getDbPassphrase2(myUid) + "';")
                        it.execSQL("ATTACH DATABASE '" + userMessageDbPath + "' AS plaintext KEY '';")
                        it.execSQL("SELECT sqlcipher_export('plaintext');")
                        it.execSQL("DETACH DATABASE plaintext;")
                    }
                } catch (e: Exception) {
                    errorInfo.errorCode = "7"
                    restoreFromBackup(userMessageDbPath)
                    throw e
                }

                // 验证解密是否成功
                val decryptResult = canOpenWithKey(userMessageDbPath, "")

                if (!decryptResult) {
                    errorInfo.errorCode = "8"
                }
                return decryptResult
            }
            // copyDbFile returned 2 (copy threw), mapped to code "6" like a failed rename; 1 (not
            // enough space) maps to "5".
            2 -> {
                errorInfo.errorCode = "6"
                return false
            }
            1 -> {
                errorInfo.errorCode = "5"
                return false
            }
            else -> {
                errorInfo.errorCode = "6"
                return false
            }
        }

    }

    // 如果传入的key是""，那么就会使用明文方式打开
    // 如果数据库是加密的，value为加密的key；如果数据库是明文的，则使用""
    public fun canOpenWithKey(path: String, key: String?): Boolean {
        // Opens read-only, reads isOpen, then closes in finally. An exception thrown by
        // openDatabase itself is not caught and reaches the caller.
        var canOpen = false
        val db = net.zetetic.database.sqlcipher.SQLiteDatabase.openDatabase(path, if (key.isNullOrEmpty()) ByteArray(0) else key.toByteArray(
                Charset.forName("UTF-8")
            ), null, SQLiteDatabase.OPEN_READONLY, null, null)
        try {
            canOpen = db.isOpen
        } finally {
            db.close()
        }
        return canOpen
    }


    /**
     * Mirror of migrateToPlain. It also requires the plain file to pass an integrity check and
     * carry version 8 before copying, and that failure returns false without setting a code.
     */
    public fun migrateToEncrypted(myUid: Int, errorInfo: ErrorInfo.Builder): Boolean {
        val userMessageDbPath = MessageDbPaths.userMessageDbPath(myUid)
        val messageDbFile = File(userMessageDbPath)

        if (!messageDbFile.exists()) {
            errorInfo.errorCode = "4"
        }
        errorInfo.timestamp = messageDbFile.length()
        if (!messageDbFile.exists() || !hasDbPassphrase(myUid, errorInfo)) {
            return false
        }

        if (!isDbIntegrityValid(userMessageDbPath, errorInfo)) {
            return false
        }

        val tempBackupPath = messageDbFile.path + "-back"
        val backupCopyResult = copyDbFile(messageDbFile, File(tempBackupPath))
        when (backupCopyResult) {
            0 -> {
                val messageDbPathAfterEncrypted = MessageDbPaths.encryptedMessageDbPath(myUid)
                val backupDb = try {
                    // Any previous encrypted file is moved to "-mback" so the export writes a new
                    // file and a failure can roll back.
                    if (!renameToMback(messageDbPathAfterEncrypted)) {
                        errorInfo.errorCode = "6"
                        return false
                    }
                    // The plain copy is opened with an empty key, which opens it unencrypted.
                    net.zetetic.database.sqlcipher.SQLiteDatabase.openDatabase(tempBackupPath, ByteArray(0), null, SQLiteDatabase.CREATE_IF_NECESSARY, null, null)
                } catch (e: Exception) {
                    errorInfo.errorCode = "7"
                    restoreFromBackup(messageDbPathAfterEncrypted)
                    throw e
                }

                try {
                    backupDb.use {
                        // Attaching with the passphrase as KEY makes the new file at the encrypted
                        // path encrypted; sqlcipher_export then fills it from the plain copy.
                        it.execSQL("ATTACH DATABASE '" + messageDbPathAfterEncrypted + "' AS encrypted KEY '" + getDbPassphrase2(myUid) + "';")
                        it.execSQL("SELECT sqlcipher_export('encrypted');")
                        it.execSQL("DETACH DATABASE encrypted;")
                    }
                } catch (e: Exception) {
                    errorInfo.errorCode = "7"
                    restoreFromBackup(messageDbPathAfterEncrypted)
                    throw e
                }

                // 验证加密是否成功
                val encryptResult = canOpenWithKey(
                    messageDbPathAfterEncrypted,
                    getDbPassphrase2(myUid)
                )

                if (!encryptResult) {
                    errorInfo.errorCode = "8"
                }
                return encryptResult
            }
            2 -> {
                errorInfo.errorCode = "6"
                return false
            }
            1 -> {
                errorInfo.errorCode = "5"
                return false
            }
            else -> {
                errorInfo.errorCode = "6"
                return false
            }
        }
    }

    /**
     * Clears any older "-mback" first so the rename can succeed. Returns true when there is
     * nothing to move or the rename worked. Example: no file at dbRealPath gives true with no file
     * created.
     */
    public fun renameToMback(dbRealPath: String): Boolean {
        val cachedDbFile = File(dbRealPath)
        val mBackFile: File = File("$dbRealPath-mback")
        mBackFile.delete()
        return !cachedDbFile.exists() || cachedDbFile.renameTo(mBackFile)
    }

    /**
     * Overwrites messageDbFile from a backup, trying the "-eback" path, then messageDbFile.path +
     * "-iback". It returns whether the result opens, and reports codes "308", "309" or "306"
     * through DbBehaviorReporter on each failure path.
     */
    public fun restoreDbFile(
        myUid: Int,
        messageDbFile: File,
        isEncrypted: Boolean,
        allowEBackRestore: Boolean
    ): Boolean {
        val eBackPath = if (isEncrypted)
            MessageDbPaths.encryptedMessageBackupPath(myUid)
        else
            "${MessageDbPaths.databaseDir}/message_u${myUid.toUInt()}-eback.db"
        var restoreFile = File(eBackPath)
        if (!restoreFile.exists()) {
            var iBackPath = messageDbFile.path + "-iback"
            restoreFile = File(iBackPath)
        }
        if (!restoreFile.exists()) {
            // Retries once with the flag derived from the stored status and allowEBackRestore
            // false, so the recursion stops after one level.
            if (allowEBackRestore) {
                val result = restoreDbFile(
                    myUid, messageDbFile,
                    !hasImDbEncrypted(myUid),
                    false
                )
                if (!result) {
                    DbBehaviorReporter.report(
                        myUid,
                        "4",
                        0L,
                        "308",
                        "",
                        false
                    )
                }
                return result
            }
            return false
        }
        // DbErrorHandler is told about the target path before it is overwritten.
        DbErrorHandler.onCorruption(messageDbFile.absolutePath)
        // Success only when copyDbFile returns 0; a space or copy failure reports "309".
        val result = copyDbFile(restoreFile, messageDbFile) == 0
        if (!result) {
            DbBehaviorReporter.report(
                myUid,
                "4",
                0L,
                "309",
                "",
                false
            )
            return false
        }
        // A key is used only when the caller asked for the encrypted file and preferences also
        // mark the user encrypted; otherwise the restored file is opened as plain.
        val passphrase = if (isEncrypted)
            if (hasImDbEncrypted(myUid)) getDbPassphrase2(myUid) else ""
        else
            ""
        val canOpen = canOpenWithKey(messageDbFile.absolutePath, passphrase)
        if (!canOpen) {
            DbBehaviorReporter.report(
                myUid,
                "4",
                0L,
                "306",
                "",
                false
            )
        }
        return canOpen
    }

    /**
     * Read-then-write increment of the per-user failure count; saveEncryptStatus resets it to 0.
     */
    public fun recordEncryptFailure(myUid: Int) {
        DbCursorStore.prefsProvider.invoke().edit()
            .putInt(
                "key_im_sdk_db_encrypted_fail_" + myUid,
                DbCursorStore.prefsProvider.invoke()
                    .getInt("key_im_sdk_db_encrypted_fail_" + myUid, 0) + 1
            )
            .apply()
    }

    // 复制db文件：返回0成功，1空间不足，2复制失败
    public fun copyDbFile(fromDbFile: File, toDbFile: File): Int {
        YYLog.info(
            "imsdk-message",
            "MigrationDbUtils#MigrationDB begin migrationDbFile from: " + fromDbFile
        )

        val availableSize = getAvailableSize()
        val dbFileSize = fromDbFile.length()
        // Needs more than three times the source size free. Example: a 100 MB file needs over 300
        // MB, so 250 MB free returns 1.
        val hasAvailableSize = availableSize > 0 && availableSize > 3 * dbFileSize
        if (!hasAvailableSize) {
            YYLog.info(
                "imsdk-message",
                "MigrationDbUtils#hasAvailableSize availableSize: $availableSize, currentSize:$dbFileSize"
            )
            // A reading of 0 free bytes is treated as unknown, and the copy goes ahead instead of
            // failing.
            if (availableSize != 0L) {
                YYLog.info("imsdk-message", "MigrationDbUtils#MigrationDB backupFile fail for not enough space")
                return 1
            }
        }
        // Any old destination is deleted first; the log records whether that delete worked.
        if (toDbFile.exists()) {
            YYLog.info(
                "imsdk-message",
                "MigrationDbUtils#MigrationDB begin migrationDbFile deleted: " + toDbFile.delete()
            )
        }

        try {
            FileInputStream(fromDbFile).use { input ->
                FileOutputStream(toDbFile).use { output ->
                    val buffer = ByteArray(4096)
                    var len: Int

                    // Reads 4096-byte chunks until read returns -1, writing exactly len bytes each
                    // time so the last partial chunk is not padded.
                    while ((input.read(buffer)).also { len = it } > 0) {
                        output.write(buffer, 0, len)
                    }
                    output.flush()
                }
            }
        } catch (e: java.lang.Exception) {
            YYLog.errorWithThrowable(
                "imsdk-message",
                "MigrationDbUtils#MigrationDB copy fail",
                e
            )
            // Any I/O exception gives 2; a partly written destination is left in place.
            return 2
        }
        return 0
    }

    private fun getAvailableSize(): Long {
        // Free space on the data partition is blocks times block size. Example: 1000 blocks of
        // 4096 bytes give 4,096,000 bytes.
        val stat = StatFs(Environment.getDataDirectory().getPath())
        val blockSize = stat.blockSize.toLong()
        val availableBlocks = stat.availableBlocks.toLong()
        return availableBlocks * blockSize
    }

    // 验证是否迁移成功
    public fun checkMigrationSuccess(
        mUid: Int,
        updateUserVersion: Boolean,
        errorInfo: ErrorInfo.Builder
    ): Boolean {
        // Compares the plain file, opened with Android SQLite, against the encrypted file, opened
        // with SQLCipher. The steps are the chats and messages schema, then row data, then a trial
        // insert; true only if every step passes.
        var result = false
        var db1: SQLiteDatabase? = null
        var db2: net.zetetic.database.sqlcipher.SQLiteDatabase? = null
        // Opened before the try, so an exception here leaves nothing to close; a failure opening
        // db2 still closes db1 in finally.
        db1 = SQLiteDatabase.openDatabase(
            MessageDbPaths.userMessageDbPath(mUid),
            null,
            SQLiteDatabase.OPEN_READWRITE
        )

        try {
            val passphrase = getDbPassphrase2(mUid)
            db2 = net.zetetic.database.sqlcipher.SQLiteDatabase.openDatabase(MessageDbPaths.encryptedMessageDbPath(mUid), if (passphrase.isEmpty()) ByteArray(0) else passphrase.toByteArray(
                    Charset.forName("UTF-8")
                ), null, SQLiteDatabase.OPEN_READWRITE, null, null)
            // 检查表架构
            if (!compareTableStructure(db1, db2, "chats") || !compareTableStructure(
                    db1,
                    db2,
                    "messages"
                )
            ) {
                // Code "11" for schema mismatch; row data is not compared then.
                errorInfo.errorCode = "11"
            } else {
                // 检查表数据
                if (compareTableData(db1, db2, "chats", errorInfo)
                    && (compareTableData(
                        db1,
                        db2,
                        "messages",
                        errorInfo
                    )) && compareTableInsertAction(mUid, db1, db2, errorInfo)
                ) {
                    if (updateUserVersion) {
                        // Version 8 matches what isDbIntegrityValid demands of a plain file, so
                        // both directions agree on the schema version.
                        db2.execSQL("PRAGMA user_version = 8")
                    }
                    result = true
                }
            }

        } finally {
            db2?.close()
            db1?.close()
        }

        return result
    }

    public fun compareTableStructure(
        db1: SQLiteDatabase, db2: net.zetetic.database.sqlcipher.SQLiteDatabase,
        tableName: String
    ): Boolean {
        // 比较表架构
        val cursor1 = db1.rawQuery("PRAGMA table_info($tableName)", null)
        // table_info rows are compared in order by name (column 1) and declared type (column 2). A
        // table missing from both files gives 0 rows each and passes.
        val cursor2 = db2.rawQuery("PRAGMA table_info($tableName)", null, null)
        if (cursor1.count != cursor2.count) {
            cursor1.close()
            cursor2.close()
            return false
        }

        // Counts were checked equal above, so both cursors run out together.
        while (cursor1.moveToNext() && cursor2.moveToNext()) {
            val columnName1 = cursor1.getString(1)
            val columnName2 = cursor2.getString(1)
            if (columnName1 != columnName2) {
                cursor1.close()
                cursor2.close()
                YYLog.info(
                    "imsdk-db",
                    "MigrationDbUtils#compareTableStructure column is diff columnName1:" + columnName1 + ",columnName2:" + columnName2
                )
                return false
            }
            val columnType1 = cursor1.getString(2)
            val columnType2 = cursor2.getString(2)
            if (columnType1 != columnType2) {
                cursor1.close()
                cursor2.close()
                YYLog.info(
                    "imsdk-db",
                    "MigrationDbUtils#compareTableStructure column is diff columnType1:" + columnType1 + ",columnType2:" + columnType2
                )
                return false
            }
        }
        cursor1.close()
        cursor2.close()
        return true
    }

    /**
     * Checks row counts, then compares only the last row column by column. Example: two tables of
     * 500 rows compare only row 500, so a difference in an earlier row passes.
     */
    public fun compareTableData(
        db1: SQLiteDatabase, db2: net.zetetic.database.sqlcipher.SQLiteDatabase,
        tableName: String, errorInfo: ErrorInfo.Builder
    ): Boolean {
        // 比较表数据
        val cursor1 = db1.rawQuery("SELECT * FROM $tableName", null)
        val cursor2 = db2.rawQuery("SELECT * FROM $tableName", null, null)
        YYLog.info(
            "imsdk-db",
            "MigrationDbUtils#compareTableData tableName:" + tableName + " is cursor1Count:" + cursor1.count + ", cursor2Count:" + cursor2.count
        )
        if (cursor1.count != cursor2.count) {
            cursor1.close()
            cursor2.close()
            errorInfo.errorCode = "12"
            YYLog.info("imsdk-db", "MigrationDbUtils#compareTableData cursorCount is diff")
            return false
        }

        // Both moveToLast calls fail on empty tables, which skips the column loop and still
        // returns true.
        val result1 = cursor1.moveToLast()
        YYLog.info("imsdk-db", "MigrationDbUtils#compareTableData cursor1.moveToLast:$result1")
        val result2 = cursor2.moveToLast()
        YYLog.info("imsdk-db", "MigrationDbUtils#compareTableData cursor2.moveToLast:$result2")
        if (result1 && result2) {
            // Column count comes from cursor1 alone; the earlier schema check is what makes it
            // valid for cursor2.
            val columnCount = cursor1.columnCount
            for (i in 0 until columnCount) {
                val columnType1 = cursor1.getType(i)
                val columnType2 = cursor2.getType(i)
                var isSame = columnType1 == columnType2
                if (isSame) {
                    when (columnType1) {
                        Cursor.FIELD_TYPE_INTEGER -> {
                            val value1 = cursor1.getLong(i)
                            val value2 = cursor2.getLong(i)
                            if (value1 != value2) {
                                YYLog.info(
                                    "imsdk-db",
                                    "MigrationDbUtils#compareCursorData type int columnIndex:" + i + " value is diff"
                                )
                                isSame = false
                            }
                        }

                        Cursor.FIELD_TYPE_FLOAT -> {
                            val value1: Float = cursor1.getFloat(i)
                            val value2: Float = cursor2.getFloat(i)
                            if (value1 != value2) {
                                YYLog.info(
                                    "imsdk-db",
                                    "MigrationDbUtils#compareCursorData type blob columnIndex:" + i + " value is diff"
                                )
                                isSame = false
                            }
                        }

                        Cursor.FIELD_TYPE_STRING -> {
                            val value1 = cursor1.getString(i)
                            val value2 = cursor2.getString(i)
                            if (value1 != value2) {
                                YYLog.info(
                                    "imsdk-db",
                                    "MigrationDbUtils#compareCursorData type string columnIndex:" + i
                                            + " value is diff value1:" + value1 + " value2:" + value2
                                )
                                isSame = false
                            }
                        }

                        Cursor.FIELD_TYPE_BLOB -> {
                            val value1 = cursor1.getBlob(i)
                            val value2 = cursor2.getBlob(i)
                            if (!Arrays.equals(value1, value2)) {
                                YYLog.info(
                                    "imsdk-db",
                                    "MigrationDbUtils#compareCursorData type blob columnIndex:" + i + " value is diff"
                                )
                                isSame = false
                            }
                        }

                        Cursor.FIELD_TYPE_NULL -> {
                            // Both values are NULL here, so column names are compared instead of
                            // values.
                            val value1 = cursor1.getColumnName(i)
                            val value2 = cursor2.getColumnName(i)
                            if (value1 != value2) {
                                YYLog.info(
                                    "imsdk-db",
                                    "MigrationDbUtils#compareCursorData type blob columnIndex:" + i
                                            + " value is diff value1:" + value1 + ", value2:" + value2
                                )
                                isSame = false
                            }
                        }

                        else -> {
                            YYLog.info(
                                "imsdk-db",
                                "MigrationDbUtils#compareCursorData the type is other columnType: $columnType1"
                            )
                            isSame = false
                        }
                    }
                }
                if (!isSame) {
                    YYLog.info(
                        "imsdk-db",
                        "MigrationDbUtils#compareCursorData column is diff type1:" + columnType1 + ", type2:" + columnType2
                    )
                    cursor1.close()
                    cursor2.close()
                    // Code "13" for a type or value mismatch in the last row; code "12" above is
                    // for count mismatch.
                    errorInfo.errorCode = "13"
                    return false
                }
            }
        }

        cursor1.close()
        cursor2.close()
        // True when both cursors had a last row or neither did.
        return result1 == result2
    }

    public fun compareTableInsertAction(
        mUid: Int,
        _db1: SQLiteDatabase, _db2: net.zetetic.database.sqlcipher.SQLiteDatabase,
        errorInfo: ErrorInfo.Builder
    ): Boolean {

        // Builds one test message row for this uid, timestamped now, and writes the same
        // ContentValues to both files.
        val values = ImMessageFactory.createMessage(
            mUid,
            mUid.toLong(),
            0,
            -1,
            System.currentTimeMillis(),
            1
        ).genAllContentValues()
        val rowId1 = _db1.insert("messages", null, values)
        val rowId2 = try {
            _db2.insertWithOnConflict("messages", null, values, 0)
        } catch (e: SQLException) {
            Log.e("SQLiteDatabase", "Error inserting", e)
            -1L
        }
        // The files agree only if both inserts succeed with the same row id, e.g. 501 and 501. The
        // test rows are then deleted; a delete mismatch sets code "15" but still returns true.
        if (rowId1 > 0 && rowId2 > 0 && rowId1 == rowId2) {
            val deleteRow1 = _db1.delete("messages", "_id IN ($rowId1)", null)
            val deleteRow2 =
                _db2.delete("messages", "_id IN ($rowId2)", null)
            if (deleteRow1 <= 0 || deleteRow2 <= 0 || deleteRow1 != deleteRow2) {
                errorInfo.errorCode = "15"
                YYLog.info(
                    "imsdk-db",
                    "MigrationDbUtils#compareTableInsertAction deleteRowFromDb1 has fail deleteRow1:$deleteRow1, deleteRow2:$deleteRow2"
                )
            }
            return true
        }

        // Mismatched or failed insert: whichever test row did land is removed before code "14" is
        // returned.
        if (rowId1 > 0) {
            val deleteRow1 = _db1.delete("messages", "_id IN ($rowId1)", null)
            YYLog.info(
                "imsdk-db",
                "MigrationDbUtils#compareTableInsertAction insert rowId2 fail, and clear deleteRow1:$deleteRow1"
            )
        }
        if (rowId2 > 0) {
            val deleteRow2 = _db2.delete("messages", "_id IN ($rowId2)", null)
            YYLog.info(
                "imsdk-db",
                "MigrationDbUtils#compareTableInsertAction insert rowId1 fail, and clear deleteRow2:$deleteRow2"
            )
        }
        errorInfo.errorCode = "14"
        return false
    }

    /**
     * Uses deviceId as currently stored, without the lazy fill in getDbPassphrase2, and sets code
     * "16" for an empty key.
     */
    public fun hasDbPassphrase(myUid: Int, errorInfo: ErrorInfo.Builder): Boolean {
        val key = ImContextHelper.getDbPassphrase(myUid, deviceId)
        val result = key.isNotEmpty()
        if (!result) {
            errorInfo.errorCode = "16"
        }
        return result
    }

    // 验证数据库完整性和版本
    public fun isDbIntegrityValid(uerDbPath: String, errorInfo: ErrorInfo.Builder): Boolean {
        // Opens the plain file read-only. A failed integrity check also marks the error as not
        // retryable; a wrong version alone returns false while staying retryable.
        val plainDb =
            SQLiteDatabase.openDatabase(
                uerDbPath,
                null,
                SQLiteDatabase.OPEN_READONLY
            )
        try {
            val integrityOk = plainDb.isDatabaseIntegrityOk
            if (!integrityOk) {
                errorInfo.retryable = false
            }
            return integrityOk && plainDb.version == 8
        } finally {
            plainDb.close()
        }
    }

    /**
     * Writes the cache and the status flag. For an encrypted result it also stores deviceId and
     * zeroes both cursor preferences, and it always resets the failure counter. Each edit is
     * committed with its own apply().
     */
    public fun saveEncryptStatus(myUid: Int, deviceId: String, isEncrypted: Boolean) {
        encryptedStatusCache[myUid] = isEncrypted
        DbCursorStore.prefsProvider.invoke().edit().putInt(
            "key_im_sdk_db_encrypted_status_" + myUid,
            if (isEncrypted) 1 else 0,
        ).apply()
        if (isEncrypted) {
            DbCursorStore.prefsProvider.invoke().edit()
                .putString(
                    "key_im_sdk_db_device_id_" + myUid,
                    deviceId
                ).apply()
            DbCursorStore.prefsProvider.invoke().edit()
                .putLong("key_db_cursor_" + myUid + "_2", 0)
                .apply()
            DbCursorStore.prefsProvider.invoke().edit()
                .putLong("key_db_cursor_" + myUid + "_1", 0)
                .apply()
        }
        DbCursorStore.prefsProvider.invoke().edit()
            .putInt("key_im_sdk_db_encrypted_fail_" + myUid, 0)
            .apply()
    }
}
