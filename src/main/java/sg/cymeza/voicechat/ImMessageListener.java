/*
 * Handles long-press menu actions on a message. Action 1 copies the owner's message content to the
 * clipboard. Action 0 calls the owner's popup listener when one is set. Other actions, and the
 * flag, are ignored.
 */
package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/**
 * 即时消息长按操作监听器
 */
public final class ImMessageListener implements MenuItemActionListener {

    public final MultiMediaLongClickHelper owner;

    public ImMessageListener(MultiMediaLongClickHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction(int action, TextFlag flag) {
        MultiMediaLongClickHelper owner = this.owner;
        if (action == 1) {
            String content = owner.message.content;
            ClipboardHelper.copyToClipboard(content);
        } else if (action == 0) {
            MultiMediaLongClickHelper.PopupListener listener = owner.listener;
            if (listener != null) {
                listener.onPopupAction();
            }
        }
    }
}
