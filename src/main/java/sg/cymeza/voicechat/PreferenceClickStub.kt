/*
 * Supplies a function object that takes a Preference and returns nothing.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference

class PreferenceClickStub() : (Preference) -> Unit {
    override fun invoke(preference: Preference) {
        TODO()
    }
}
