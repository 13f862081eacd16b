package sg.cymeza.voicechat

import androidx.preference.Preference
import java.util.UUID

/**
 * A preference item with its listeners.
 *
 * @param prefTitle The title of the preference
 * @param key Optional key of the preference
 */
open class PreferenceEntry(
    val prefTitle: String,
    val key: String?
) {
    /**
     * Unique identifier for this preference entry.
     */
    val uuid: String = UUID.randomUUID().toString()

    /**
     * Optional callback for value changes; null means none is registered.
     */
    var changeListener: ((Preference) -> Unit)? = null

    /**
     * Optional click callback; null means none is registered.
     */
    var clickListener: ((Preference) -> Unit)? = null

}
