/*
 * Click handler that sends the captured text through the owner's action listener, which must be a
 * TextInputAreaListener. It then tidies the input area: it hides the keyboard if shown, closes the
 * emoticon panel and the shortcut-message view if visible, and reports the send with the chat id
 * cast to int.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.imchat.timeline.TextInputArea;

public final class InputSendClickListener implements View.OnClickListener {
    public final MessageAdapter2 owner;
    public final String text;

    public InputSendClickListener(MessageAdapter2 owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        Marker33 target = this.owner.actionListener;
        // With no action listener set, the click does nothing.
        if (target != null) {
            TextInputArea area = ((TextInputAreaListener) target).textInputArea;
            area.optionViewer.sendText(text);
            if (!area.keyboardHidden) {
                area.hideKeyboard();
            }
            if (area.isEmoticonVisibility()) {
                area.hideEmoticonPanel();
            }
            if (area.isShortcutMessageVisibility()) {
                AppUtils3.setVisibility(View.GONE, area.shortcutMessageView);
            }
            ReportUtils.reportImInfoSimple(5, (int) area.chatId);
        }
    }
}
