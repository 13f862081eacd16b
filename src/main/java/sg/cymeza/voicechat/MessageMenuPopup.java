package sg.cymeza.voicechat;

import android.view.View;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/**
 * The long-press menu of a text bubble: the chat's message menu (copy for text messages, delete),
 * whose delete runs the given action.
 */
public final class MessageMenuPopup {
    public final View anchor;
    public final ImMessage message;

    public MessageMenuPopup(View anchor, ImMessage message) {
        this.anchor = anchor;
        this.message = message;
    }

    public void show(Runnable onDelete) {
        new MultiMediaLongClickHelper(this.anchor, this.message).showPopupWindow(onDelete::run);
    }
}
