/*
 * Runnable that opens the soft keyboard on a chat input area. It closes the emoticon panel if
 * shown, focuses the edit text and asks the input method to show. It then reports the keyboard as
 * shown, using the emoticon panel height.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import sg.dalvadex.live.imchat.timeline.TextInputArea;

public final class ShowKeyboardTask implements Runnable {
    public final TextInputArea inputArea;

    public ShowKeyboardTask(TextInputArea inputArea) {
        this.inputArea = inputArea;
    }

    public final void run() {
        boolean keyboardShown = true;
        int i = TextInputArea.INPUT_BAR_HEIGHT;
        final TextInputArea textInputArea = this.inputArea;

        if (textInputArea.isEmoticonVisibility()) {
            textInputArea.hideEmoticonPanel();
        }

        textInputArea.inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) textInputArea.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 1 is SHOW_IMPLICIT.
            imm.showSoftInput(textInputArea.inputEditText, 1);
        }

        textInputArea.onKeyboardHeightChanged(TextInputArea.emoticonPanelHeight, keyboardShown);
    }
}
