package sg.cymeza.voicechat

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the vibration amplitude field within 1..255, the range a Vibrator accepts: a number
 * outside it is rewritten to the nearest bound. Empty or non-numeric text is left as typed.
 */
class AmplitudeTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val n = s?.toString()?.toIntOrNull() ?: return
        val clamped = n.coerceIn(1, 255)
        if (clamped != n) {
            s.replace(0, s.length, clamped.toString())
        }
    }
}
