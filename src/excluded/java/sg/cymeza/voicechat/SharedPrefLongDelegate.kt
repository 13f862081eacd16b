package sg.cymeza.voicechat

import android.content.SharedPreferences

class SharedPrefLongDelegate(private val preferences: SharedPreferences, private val key: String): PropertyDelegate<Any, Long> {
    override fun getValue(thisRef: Any, property: PropertyDescriptor<*>): Long {
        // Returns 0 when the key has never been written.
        return preferences.getLong(key, this.defaultValue)
    }

    override fun setValue(thisRef: Any, property: PropertyDescriptor<*>, value: Long) {
        // apply() writes to disk later, but a read right after already sees the new value.
        preferences.edit().putLong(key, value).apply()
    }

    private val defaultValue: Long = 0L
}
