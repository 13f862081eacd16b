/*
 * Hands out SharedPreferences by name, backed by MMKV, and moves older data into MMKV on first
 * use. A non-empty XML file that has not been imported is copied in under a per-name lock, and the
 * result is recorded. If that copy fails, the XML preferences keep being returned. Otherwise the
 * name's MMKV instance is returned, after entries for the name are moved out of the shared store
 * when its flag asks for that.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import java.io.File

object MMKVFactory {
    /**
     * These values are stored per name in xmlImportState; a missing entry reads as 0, which means
     * no import has been tried.
     */
    private const val IMPORTED = 1
    private const val IMPORT_FAILED = 2
    private val store = MMKV.mmkvWithID("sg.cymeza.voicechat.MMKVSP")
    /**
     * Ends in a separator so that the name and .xml can be added to form the XML file path.
     */
    private val rootDir by lazy { File(AppContextHolder.getContext().dataDir, "shared_prefs").absolutePath + File.separator }
    private val xmlImportState by lazy { MMKV.mmkvWithID("MMKV_IMPORT_XML") }
    /**
     * One lock object per preference name, so imports of different names do not block each other;
     * the map itself is guarded by its own monitor.
     */
    private val xmlImportLocks = HashMap<String, Any>()

    /**
     * Each alias below returns exactly what getSharedPreferences returns for the same name.
     */
    @JvmStatic
    fun getPrefs(name: String): SharedPreferences = getSharedPreferences(name)

    @JvmStatic
    fun get(name: String): SharedPreferences = getSharedPreferences(name)

    @JvmStatic
    fun create(name: String): SharedPreferences = getSharedPreferences(name)

    @JvmStatic
    fun of(name: String): SharedPreferences = getSharedPreferences(name)

    @JvmStatic
    fun open(name: String): SharedPreferences = getSharedPreferences(name)

    @JvmStatic
    fun openPrefs(name: String): SharedPreferences = getSharedPreferences(name)

    @JvmStatic
    fun getMmkv(name: String): SharedPreferences = getSharedPreferences(name)

    @JvmStatic
    fun getNamedPrefs(name: String): SharedPreferences = getSharedPreferences(name)

    @JvmStatic
    fun getPreferences(name: String): SharedPreferences = getSharedPreferences(name)

    @JvmStatic
    fun getPrefsByName(name: String): SharedPreferences = getSharedPreferences(name)

    @JvmStatic
    fun getSharedPrefs(name: String): SharedPreferences = getSharedPreferences(name)

    /** Imports the old xml preferences into [mmkv] once, recording the outcome under [name]. */
    private fun importXml(name: String, sp: SharedPreferences, mmkv: MMKV): Boolean {
        val ok = try {
            // Succeeds only when MMKV reports at least as many imported entries as the XML holds
            // and clearing the XML commits. For example, 5 entries with 5 imported and a
            // successful clear gives IMPORTED, while 4 imported gives IMPORT_FAILED and leaves the
            // XML untouched.
            mmkv.importFromSharedPreferences(sp) >= sp.all.size && sp.edit().clear().commit()
        } catch (e: Exception) {
            YYLog.error("MMKVFactory", "import $name failed: $e")
            false
        }
        xmlImportState.putInt(name, if (ok) IMPORTED else IMPORT_FAILED)
        return ok
    }

    @JvmStatic
    fun getSharedPreferences(name: String): SharedPreferences {
        // Falls back to MMKV once the old xml preferences were migrated or do not exist
        val sp: SharedPreferences = File(StringJoiner4.join(rootDir, name, ".xml")).let { xmlFile ->
            if (xmlFile.exists() && xmlFile.length() != 0L && xmlImportState.getInt(name, 0) != IMPORTED) {
                val sp = PreferenceUtils.getSharedPreferencesSafe(
                    Context.MODE_PRIVATE,
                    AppContext2.getContext(),
                    name
                )
                val v = MMKV.mmkvWithID(name)
                if (xmlImportState.getInt(name, 0) != IMPORT_FAILED) {
                    val lock = synchronized(xmlImportLocks) {
                        xmlImportLocks.getOrPut(name, ::Any)
                    }
                    val migrated = synchronized(lock) {
                        // The state is read again inside the lock, so a caller that waited while
                        // another thread imported sees IMPORTED and does not import a second time.
                        xmlImportState.getInt(name, 0) == IMPORTED || importXml(name, sp!!, v)
                    }
                    if (migrated) {
                        null
                    } else {
                        sp!!
                    }
                } else {
                    // A recorded failure is never retried here: while the XML file stays
                    // non-empty, the XML preferences are returned.
                    sp!!
                }
            } else {
                null
            }
        } ?: run {
            val multiProcessKey = MiscCallbacks.joinStrings(name, "\$\$\$\$")
            // The flag defaults to true, so the old-store migration runs only when false has been
            // stored for this name.
            val imported = MMKV.mmkvWithID("MMKV_IMPORT_OLD").getBoolean(name, true)
            if (!imported) {
                migrateOldData(name, multiProcessKey)
            }
            MMKV.mmkvWithID(name)
        }
        return sp
    }

    private fun migrateOldData(spName: String, multiProcessKey: String) {
        synchronized(this) {
            // Checked again under the object's monitor, so concurrent callers migrate a name only
            // once.
            if (!MMKV.mmkvWithID("MMKV_IMPORT_OLD").getBoolean(spName, true)) {
                val mmkvPreferences = MMKV.mmkvWithID(spName)

                val entrySet = store.all.entries
                entrySet.forEach { entry ->
                    val key = entry.key
                    if (key.startsWith(multiProcessKey)) {
                        val tokens = key.split("\$\$\$\$")
                        // A key must split into exactly two parts around the separator, and the
                        // second part becomes the new key; a key that holds the separator twice is
                        // logged and skipped.
                        if (tokens.size != 2) {
                            YYLog.error(
                                "MMKVFactory",
                                "illegal key: $key"
                            )
                            return@forEach
                        }

                        val newKey = tokens[1] ?: return@forEach
                        val value = entry.value ?: return@forEach
                        YYLog.debug("MMKVFactory", "migration multi => $spName:${newKey}")
                        // Values of any type other than these six are skipped without a log.
                        when (value) {
                            is Boolean -> {
                                mmkvPreferences.putBoolean(newKey, value)
                            }

                            is Int -> {
                                mmkvPreferences.putInt(newKey, value)
                            }

                            is Long -> {
                                mmkvPreferences.putLong(newKey, value)
                            }

                            is Float -> {
                                mmkvPreferences.putFloat(newKey, value)
                            }

                            is String -> {
                                mmkvPreferences.putString(newKey, value)
                            }

                            is Set<*> -> {
                                mmkvPreferences.putStringSet(newKey, value as Set<String>)
                            }
                        }
                    }
                }

                // Every key with the prefix is removed, including keys skipped above, before the
                // flag is set to true.
                entrySet.forEach { entry ->
                    entry.key?.let { key ->
                        if (key.startsWith(multiProcessKey)) {
                            store.remove(key)
                        }
                    }
                }
                MMKV.mmkvWithID("MMKV_IMPORT_OLD").putBoolean(spName, true)
            }
        }
    }
}
