/*
 * Context menu hook for the text input area: if the emoticon panel is showing when a context menu
 * is created, the area switches back to the keyboard. The menu itself is not changed.
 */
package sg.cymeza.voicechat;

import android.view.ContextMenu;
import android.view.View;

import sg.dalvadex.live.imchat.timeline.TextInputArea;

public final class ContextMenuListener implements View.OnCreateContextMenuListener {
    public final TextInputArea inputArea;

    public ContextMenuListener(TextInputArea textInputArea) {
        this.inputArea = textInputArea;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        int dimensionPixelSize = TextInputArea.INPUT_BAR_HEIGHT;
        TextInputArea textInputArea = this.inputArea;
        if (textInputArea.isEmoticonVisibility()) {
            textInputArea.showKeyboard();
        }
    }
}
