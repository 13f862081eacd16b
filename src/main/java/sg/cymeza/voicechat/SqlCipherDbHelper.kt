/*
 * Opens a per-user SQLCipher message database whose file name and passphrase come from imUid. The
 * companion tries once per process to load the native library and keeps the outcome in
 * isSqlcipherLoaded. openDatabase lazily opens the writable database and caches a wrapper only
 * when the passphrase is non-empty and the library loaded; otherwise it reports code 402 or 403.
 * close(force) drops the cached wrapper, so a later openDatabase builds a new one.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.text.TextUtils
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SQLiteOpenHelper
import sg.ixvalin.sdk.message.stat.db.DbBehaviorReporter

class SqlCipherDbHelper(context: Context, val imUid: Int) : SQLiteOpenHelper(context, dbName(imUid), ImContextHelper.getDbPassphrase(imUid, DbCursorStore.getDeviceId(imUid)), null, 8, 8, DatabaseFactory2.corruptionListener, null, false), DbHelper {

    /**
     * Volatile, so the unlocked first null check in openDatabase sees a wrapper published inside
     * the synchronized block.
     */
    @Volatile
    private var wrapper: SQLiteDatabaseWrapper? = null

    init {
        val avimBaseDir = MessageDbPaths.databaseDir
        context.applicationContext
    }

    /**
     * Only logs; no schema change is made between versions.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        ImLog.info("imsdk-db", "SqlCipherDbHelper#onUpgrade:$oldVersion -> $newVersion")
    }

    /**
     * Runs when writableDatabase creates the file; each step's result is only logged, so a step
     * reporting failure does not stop the later ones.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        val wrapper = SQLiteDatabaseWrapper(imUid, db)
        val messageSucc = MessageTable.createTable(wrapper)
        val chatSucc = ChatTable.createTable(wrapper)
        val entranceSucc = ChatTable.insertDefaultChats(wrapper)
        ImLog.info("imsdk-db", "SqlCipherDbHelper#onCreate messageSucc:$messageSucc,chatSucc:$chatSucc,entranceSucc:$entranceSucc")
    }

    override fun getUid(): Int = imUid

    override fun openDatabase(): SQLiteDatabaseWrapper? {
        // While wrapper stays null, every call retries and may report again.
        if (wrapper == null) {
            synchronized(this) {
                if (wrapper == null) {
                    val avimBaseDir = MessageDbPaths.databaseDir
                    val passphrase = ImContextHelper.getDbPassphrase(imUid, DbCursorStore.getDeviceId(imUid))
                    if (!TextUtils.isEmpty(passphrase)) {
                        val db = writableDatabase
                        ImLog.info("imsdk-db", "SqlCipherDbHelper#getWritableDatabaseWrapper db isopen:${db.isOpen}")
                        if (isSqlcipherLoaded) {
                            wrapper = SQLiteDatabaseWrapper(imUid, db)
                            BehaviorTracker.activate("init_db")
                        } else {
                            DbBehaviorReporter.report(ChatManager.getInstance().getCurrentUid(), "5", 0, "403", "$imUid", false)
                            ImLog.error("imsdk-db", "SqlCipherDbHelper#getWritableDatabaseWrapper error, getWritableDatabase return null.isInit:$isSqlcipherLoaded")
                        }
                    } else {
                        DbBehaviorReporter.report(ChatManager.getInstance().getCurrentUid(), "5", 0, "402", "$imUid", false)
                        ImLog.error("imsdk-db", "SqlCipherDbHelper#getWritableDatabaseWrapper error, getWritableDatabase return null.getPassphrase is empty")
                    }
                }
            }
        }
        return wrapper
    }

    override fun close(force: Boolean) {
        // The cache is cleared and the helper closed only when the wrapper's own close succeeds;
        // otherwise an error is logged and the state is left unchanged.
        if (wrapper != null && wrapper!!.close(force)) {
            ImLog.info("imsdk-db", "SqlCipherDbHelper#closeCurrentDatabase database ${dbName(imUid)} successful")
            wrapper = null
            close()
        } else {
            ImLog.error("imsdk-db", "SqlCipherDbHelper#closeCurrentDatabase database ${dbName(imUid)} close error.")
        }
    }

    companion object {
        val isSqlcipherLoaded: Boolean

        /**
         * The uid is taken as unsigned 32 bits, so uid -1 gives message_encrypted4294967295.db and
         * uid 42 gives message_encrypted42.db.
         */
        fun dbName(uid: Int): String = "message_encrypted${0xFFFFFFFFL and uid.toLong()}.db"

        /**
         * Loads the native library once per process on first use of the companion. A failed load
         * (the loader rethrows the linker's UnsatisfiedLinkError when the library is absent) is
         * logged and reported as "400" instead of propagating, as MigrationDbUtils treats it.
         */
        init {
            AppInfo2.ensureInitialized()
            var loaded = false
            try {
                NativeLibraryLoader.loadLibrary("sqlcipher")
                loaded = true
            } catch (e: Throwable) {
                ImLog.errorWithThrowable("imsdk-db", "SqlCipherDbHelper#SqlCipherDbHelper sqlcipher error.", e)
                DbBehaviorReporter.report(ChatManager.getInstance().getCurrentUid(), "5", 0, "400", e.message, false)
            }
            // Set from the local flag, so the val is assigned once on both the success path and
            // the failure path.
            isSqlcipherLoaded = loaded
        }
    }
}
