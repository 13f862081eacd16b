package sg.cymeza.voicechat

import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import sg.dalvadex.live.room.RoomHelper

/**
 * Property delegate backed by the room's key-value store
 *
 */
class PreferenceDelegate<in T, R>(initial: Serializable, val typeCode: Int, val key: String) :
    ReadWriteProperty<T, R> {
    /**
     * Unchecked cast. An initial value of the wrong type fails only where the caller uses it as R.
     */
    val defaultValue: R = initial as R

    override fun getValue(thisRef: T, property: KProperty<*>): R {
        val value: Any?
        value = RoomHelper.getRoomPrefs().get(key)
        // A null from the store means the key is absent. The default is then written with
        // typeCode, so later reads find a stored value.
        return if (value == null) {
            // the default value is stored the first time it is read
            RoomHelper.getRoomPrefs().put(defaultValue as Any, typeCode, key)
            defaultValue
        } else {
            // Stored values are cast to R unchecked.
            value as R
        }
    }

    override fun setValue(thisRef: T, property: KProperty<*>, value: R) {
        RoomHelper.getRoomPrefs().put(value, typeCode, key)
    }

}
