package sg.cymeza.voicechat

import androidx.lifecycle.Observer

/**
 * Observer of a screen's state, picked by kind. Kind 2 hands each value (the privacy screen's
 * [PrivacySettings]) to the wrapped callback; what kinds 0 and 5 did with their values is not known.
 */
class ProfileStateObserver(val target: Any, val kind: Int) : Observer<Any?>, (Any?) -> Unit {
    override fun onChanged(value: Any?) = invoke(value)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            2 -> (target as (Any?) -> Any?).invoke(value)
        }
    }
}
