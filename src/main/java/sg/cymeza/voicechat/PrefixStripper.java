/*
 * Once the chat view model is ready, and only while a reply is in progress, removes the reply
 * target's mention from the panel's input text. It does so only if the remembered cursor offset
 * lies within that mention's span, and it evicts the view model's buffer at the same time.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.dalvadex.live.component.chat.BaseChatPanel;
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel;

public final class PrefixStripper implements ChatViewModelCallback {
    /**
     * Cursor position in the input text, checked against the span of the mention.
     */
    public final int cursorOffset;
    public final BaseChatPanel panel;

    public PrefixStripper(BaseChatPanel baseChatPanel, int i) {
        this.panel = baseChatPanel;
        this.cursorOffset = i;
    }

    @Override // sg.cymeza.voicechat.ChatViewModelCallback
    public final void onChatViewModelReady(ChatViewModel chatViewModel) {
        String mention;
        BaseChatPanel baseChatPanel = this.panel;
        if (chatViewModel.isReplying()) {
            String text = baseChatPanel.getInputEditText().getText().toString();
            LiveVideoMsg value = chatViewModel.getReplyTarget().getValue();
            if (value != null) {
                mention = MentionUtils.toMention(value.nickname);
            } else {
                // With no reply target, the empty mention is found at index 0. Only a cursor at 0
                // then passes the check, and the text is set again unchanged.
                mention = "";
            }
            if (!TextUtils.isEmpty(text)) {
                int indexOf = text.indexOf(mention);
                // Only the first occurrence is checked, and either end of it counts. For a mention
                // found at 4 with length 5, offsets 4 through 9 qualify.
                if (indexOf > -1 && this.cursorOffset >= indexOf && (this.cursorOffset <= mention.length() + indexOf)) {
                    chatViewModel.evictBuffer();
                    // Cuts mention.length() characters starting at the position indexOf returned.
                    baseChatPanel.getInputEditText().setText(text.substring(0, indexOf) + text.substring(indexOf + mention.length()));
                }
            }
        }
    }
}
