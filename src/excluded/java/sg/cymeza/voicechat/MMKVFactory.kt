package sg.cymeza.voicechat

import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import java.io.File

object MMKVFactory {
    private val store = MMKV.mmkvWithID("sg.cymeza.voicechat.MMKVSP")
    private val rootDir by lazy(PrefsDirProvider(1))

    @JvmStatic
    fun getPrefs(name: String): SharedPreferences = getSharedPreferences(name)

    fun getSharedPreferences(name: String): SharedPreferences {
        // Falls back to MMKV once the old xml preferences were migrated or do not exist
        val sp: SharedPreferences = File(StringJoiner4.join(rootDir, name, ".xml")).let { xmlFile ->
            if (xmlFile.exists() && xmlFile.length() != 0L && com.tencent.mmkv.y.x(name)) {
                val sp = PreferenceUtils.getSharedPreferencesSafe(
                    Context.MODE_PRIVATE,
                    AppContext2.getContext(),
                    name
                )
                val v = MMKV.mmkvWithID(name)
                if (!com.tencent.mmkv.y.z(name)) {
                    val lock = synchronized(com.tencent.mmkv.y::class.java) {
                        com.tencent.mmkv.y.y.getOrPut(name, ::Any)
                    }
                    val migrated = synchronized(lock) {
                        com.tencent.mmkv.y.y(
                            name,
                            com.tencent.mmkv.z(sp, v, name)
                        ) as Boolean? ?: false
                    }
                    if (migrated) {
                        null
                    } else {
                        sp!!
                    }
                } else {
                    sp!!
                }
            } else {
                null
            }
        } ?: run {
            val multiProcessKey = MiscCallbacks.joinStrings(name, "\$\$\$\$")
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
            if (!MMKV.mmkvWithID("MMKV_IMPORT_OLD").getBoolean(spName, true)) {
                val mmkvPreferences = MMKV.mmkvWithID(spName)

                val entrySet = store.all.entries
                entrySet.forEach { entry ->
                    val key = entry.key
                    if (key.startsWith(multiProcessKey)) {
                        val tokens = key.split("\$\$\$\$")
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

                entrySet.forEach { entry ->
                    entry.key?.let { key ->
                        store.remove(key)
                    }
                }
                MMKV.mmkvWithID("MMKV_IMPORT_OLD").putBoolean(spName, true)
            }
        }
    }
}
