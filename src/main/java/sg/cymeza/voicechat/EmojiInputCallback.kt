/*
 * Connects the emoji panel to its text field: a picked emoji goes in at the cursor, and the delete
 * action removes one character and reports whether text remains.
 */
package sg.cymeza.voicechat

import android.text.Selection
import android.text.TextUtils
import android.view.KeyEvent

class EmojiInputCallback(private val editorHost: EditTextPanel) : ExpressionTabViewLayout.TabViewCallback {

    override fun setTitle(emoji: CharSequence?) {
        val pos = Selection.getSelectionStart(editorHost.editText.text)
        // A selection start of -1 means the text has no cursor, so the emoji is appended at the
        // end.
        if (pos < 0) {
            editorHost.editText.append(emoji)
        } else {
            editorHost.editText.text.insert(pos, emoji)
        }
    }

    override fun canSwitch(): Boolean {
        val editText = editorHost.editText
        val editableText = editText.text
        if (!TextUtils.isEmpty(editableText)) {
            if (!editText.hasFocus()) {
                editText.requestFocus()
                Selection.setSelection(editableText, editableText.length)
            }
            // A DEL press and release deletes the character before the cursor, which is the end
            // when focus was just taken. The result is whether text is left, so "ab" gives true
            // and "a" gives false.
            editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        }
        return editorHost.editText.length() > 0
    }
}
