/*
 * Base for property delegates stored in SharedPreferences, which are fetched from a supplier on
 * every read and write. PrefKey picks the typed getter or setter from the runtime type of the
 * value or default. The user-keyed variants append the current user id to the key on each access.
 * DailyPrefKey packs an Int or Boolean with a day index into one long, so a read on a later day
 * yields the default.
 */
package sg.cymeza.voicechat

import android.content.SharedPreferences
import kotlin.reflect.KProperty

abstract class TypeDelegationPrefs(
    private val prefs: () -> SharedPreferences,
    private val userIdProvider: (() -> String)?
) {
    val prefsProvider: () -> SharedPreferences get() = prefs

    open inner class PrefKey<T : Any> internal constructor(open val key: String, val default: T) {

        /**
         * Writes are committed with apply(), which is asynchronous; a type outside the six cases
         * throws before anything is committed.
         */
        internal open operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            prefs().edit().apply {
                when (value) {
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Float -> putFloat(key, value)
                    is Set<*> -> putStringSet(key, value as Set<String>)
                    else -> throw IllegalStateException("not support type ${default?.let { it::class.java }}")
                }
            }.apply()
        }

        @Suppress("UNCHECKED_CAST")
        internal open operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            prefs().let {
                return when (default) {
                    is String -> it.getString(key, default) as T
                    is Int -> it.getInt(key, default) as T
                    is Long -> it.getLong(key, default) as T
                    is Boolean -> it.getBoolean(key, default) as T
                    is Float -> it.getFloat(key, default) as T
                    is Set<*> -> it.getStringSet(key, default as Set<String>) as T
                    else -> throw IllegalStateException("not support type ${default?.let { it::class.java }}")
                }
            }
        }
    }


    /**
     * The user id is read on every get and set, so the key follows the current user; without a
     * provider every access throws IllegalArgumentException.
     */
    inner class UserPrefKey<T : Any> internal constructor(private val baseKey: String, default: T) : PrefKey<T>(baseKey, default) {
        override val key: String
            get() = "${baseKey}${userIdProvider?.invoke() ?: throw IllegalArgumentException("[PrefUserKey] should use after [TypeDelegationPrefs.userId] imps")}"
    }

    // Stored as one long: the value in the upper 32 bits, the current day index in the lower 32 bits.
    inner open class DailyPrefKey<T : Any> internal constructor(key: String, default: T) : PrefKey<T>(key, default) {

        final override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            prefs().edit().apply {
                when (value) {
                    is Int -> {
                        // Day index is (now + RAW_OFFSET) / 86400000 masked to 32 bits. Example:
                        // value 3 on day 19000 stores (3 shl 32) or 19000. A negative Int keeps
                        // its sign bits in the upper half.
                        putLong(key, ((value.toLong() shl 32) or (((System.currentTimeMillis() + TimeZoneUtils.RAW_OFFSET) / (86400 * 1000)) and 0xFFFFFFFF)))
                    }
                    is Boolean -> {
                        putLong(key, (((if (value) 1L else 0L) shl 32) or (((System.currentTimeMillis() + TimeZoneUtils.RAW_OFFSET) / (86400 * 1000)) and 0xFFFFFFFF)))
                    }
                    else -> throw IllegalStateException("not support type ${default?.let { it::class.java }}")
                }
            }.apply()
        }

        @Suppress("UNCHECKED_CAST")
        final override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            // A missing key reads as 0, whose lower half matches only day 0, so an unset key
            // yields the default.
            val preValue = prefs().getLong(key, 0)
            val toDay = ((System.currentTimeMillis() + TimeZoneUtils.RAW_OFFSET) / (86400 * 1000)) and 0xFFFFFFFF
            // A stored day other than today returns the default, so the value resets when the
            // local day changes. The arithmetic shift restores negative Ints, and Boolean is true
            // only when the upper half is exactly 1.
            return if ((preValue and 0xFFFFFFFF) == toDay) {
                when (default) {
                    is Int -> (preValue shr 32).toInt()
                    is Boolean -> (preValue shr 32 == 1L)
                    else -> throw IllegalStateException("not support type ${default?.let { it::class.java }}")
                } as T
            } else {
                default
            }
        }
    }

    /**
     * Combines the per-user key suffix with the daily packing; it has the same missing-provider
     * failure as UserPrefKey.
     */
    inner class DailyUserPrefKey<T : Any> internal constructor(private val baseKey: String, default: T) : DailyPrefKey<T>(baseKey, default) {
        override val key: String
            get() = "${baseKey}${userIdProvider?.invoke() ?: throw IllegalArgumentException("[PrefUserKey] should use after [TypeDelegationPrefs.userId] imps")}"
    }
}
