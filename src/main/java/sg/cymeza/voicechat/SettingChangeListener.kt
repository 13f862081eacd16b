package sg.cymeza.voicechat

import android.widget.EditText

/**
 * A tapped search result of the preference key search. Kind 0 puts the tapped key into the search
 * field, cursor at its end, which searches for it again.
 */
class SettingChangeListener(private val editText: EditText, private val kind: Int) : (String) -> Unit {
    override fun invoke(key: String) {
        if (kind == 0) {
            editText.setText(key)
            editText.setSelection(key.length)
        }
    }
}
