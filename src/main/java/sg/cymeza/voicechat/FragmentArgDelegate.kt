package sg.cymeza.voicechat

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment property kept in the fragment's arguments under the property's name, so it survives
 * the fragment being recreated. Reads null until set; setting null removes it.
 */
class FragmentArgDelegate<T : Parcelable>(private val fragment: Fragment) : ReadWriteProperty<Any?, T?> {

    @Suppress("DEPRECATION")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
        fragment.arguments?.getParcelable<T>(property.name)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        val args = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        if (value == null) {
            args.remove(property.name)
        } else {
            args.putParcelable(property.name, value)
        }
    }
}
