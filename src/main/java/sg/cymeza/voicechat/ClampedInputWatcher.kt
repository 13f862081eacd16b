/*
 * Watches an input and, after each change, parses its whole text as an Int, clamps it to -1..255
 * and writes the result as the submit button's text.
 */
package sg.cymeza.voicechat

import android.text.Editable
import android.text.TextWatcher

class ClampedInputWatcher(val binding: InputFormBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s == null || s.length == 0) {
            return
        }
        // Empty, non-numeric or out-of-range text returns early.
        val n = s.toString().toIntOrNull() ?: return
        // For example 300 becomes 255, -7 becomes -1 and 42 is kept.
        val clamped = n.coerceIn(-1, 255)
        binding.submitButton.setText(clamped.toString())
    }
}
