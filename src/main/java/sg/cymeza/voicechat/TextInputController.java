/*
 * Connects an expression tab view to a chat text field. canSwitch deletes one character before the
 * cursor and reports whether any text remains. setTitle inserts the given text at the cursor.
 */
package sg.cymeza.voicechat;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;

import sg.dalvadex.live.imchat.timeline.TextInputArea;

public final class TextInputController implements ExpressionTabViewLayout.TabViewCallback {
    public final TextInputArea inputArea;

    public TextInputController(TextInputArea textInputArea) {
        this.inputArea = textInputArea;
    }

    @Override
    public final boolean canSwitch() {
        TextInputArea textInputArea = this.inputArea;
        Editable text = textInputArea.inputEditText.getText();
        // Empty text sends no key events and the method returns false.
        if (!TextUtils.isEmpty(text)) {
            if (!textInputArea.inputEditText.hasFocus()) {
                textInputArea.inputEditText.requestFocus();
                // When the field is not focused, it is focused and the cursor moves to the end, so
                // the deletion removes the last character.
                Selection.setSelection(text, text.length());
            }
            // Sends a down event and then an up event for KEYCODE_DEL (67). For example, "ab"
            // becomes "a" and returns true, while "a" becomes "" and returns false.
            textInputArea.inputEditText.dispatchKeyEvent(new KeyEvent(0, 67));
            textInputArea.inputEditText.dispatchKeyEvent(new KeyEvent(1, 67));
        }
        return textInputArea.inputEditText.length() > 0;
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        TextInputArea textInputArea = this.inputArea;
        int selectionStart = Selection.getSelectionStart(textInputArea.inputEditText.getText());
        // A negative start means there is no selection, so the text is appended at the end.
        if (selectionStart < 0) {
            textInputArea.inputEditText.append(charSequence);
        } else if (textInputArea.inputEditText.getText() != null) {
            textInputArea.inputEditText.getText().insert(selectionStart, charSequence);
        }
    }
}
