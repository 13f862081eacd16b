/*
 * Property delegate that stores a Long under one SharedPreferences key: reads give 0 when the key
 * is unset, and writes are saved through apply().
 */
package sg.cymeza.voicechat

import android.content.SharedPreferences

class SharedPrefLongDelegate(private val preferences: SharedPreferences, private val key: String): kotlin.properties.ReadWriteProperty<Any, Long> {
    override fun getValue(thisRef: Any, property: kotlin.reflect.KProperty<*>): Long {
        return preferences.getLong(key, this.defaultValue)
    }

    override fun setValue(thisRef: Any, property: kotlin.reflect.KProperty<*>, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    private val defaultValue: Long = 0L
}
