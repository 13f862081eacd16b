/*
 * A Preference callback returning Nothing, so invoke never completes normally.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference

class UnsupportedPreferenceHandler : (Preference) -> Nothing {
    override fun invoke(it: Preference): Nothing {
        TODO()
    }

}
