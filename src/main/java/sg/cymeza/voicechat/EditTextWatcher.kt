/*
 * After each edit to the EditText, runs SpFileNames.filterItems on the field with the validator,
 * then shows the clear view only while the text is non-empty. The other two TextWatcher callbacks
 * do nothing.
 */
package sg.cymeza.voicechat

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

internal class EditTextWatcher(
    private val clearView: View,
    private val editText: EditText,
    private val validator: RefreshCallback
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        SpFileNames.filterItems(editText, validator)
        // TextUtils.isEmpty treats null and zero-length text the same way, so both hide the clear
        // view.
        if (TextUtils.isEmpty(editable)) {
            ViewUtils2.setVisible(clearView, false)
        } else {
            ViewUtils2.setVisible(clearView, true)
        }
    }
}
