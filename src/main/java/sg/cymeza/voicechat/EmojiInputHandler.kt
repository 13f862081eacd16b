/*
 * Connects the expression tab panel to a chat text field. A picked emoji is written into the
 * field's text, and a delete action removes one character by sending a DEL key press to the field.
 */
package sg.cymeza.voicechat

import android.text.Selection
import android.text.TextUtils
import android.view.KeyEvent

class EmojiInputHandler(val host: ChatEditTextHolder) : ExpressionTabViewLayout.TabViewCallback {
    override fun setTitle(emoji: CharSequence?) {
        if (emoji == null) return
        val editText = host.editText
        val cursorPos = Selection.getSelectionStart(editText.getText())
        // With no selection (start is -1) the emoji goes to the end; otherwise it is inserted at
        // the selection start.
        if (cursorPos < 0) {
            editText.append(emoji)
        } else {
            editText.getText().insert(cursorPos, emoji)
        }
    }

    override fun canSwitch(): Boolean {
        val editText = host.editText
        val editable = editText.getText()
        if (!TextUtils.isEmpty(editable)) {
            if (!editText.hasFocus()) {
                editText.requestFocus()
                Selection.setSelection(editable, editable.length)
            }
            // Simulate a DEL key press to remove the character before the cursor
            editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        }
        // Returns whether text is left after the deletion; for example, a single character in
        // gives false.
        return editText.length() > 0
    }
}
