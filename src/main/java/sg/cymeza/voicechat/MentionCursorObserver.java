/*
 * When the chat view model is ready and a reply is in progress, stops the saved cursor position
 * from sitting inside the reply target's mention. It finds the formatted mention in the input text
 * and, if the cursor falls within it, moves the selection to just after it.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.dalvadex.live.component.chat.BaseChatPanel;
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel;

public final class MentionCursorObserver implements ChatViewModelCallback {
    public final int cursorPosition;
    public final BaseChatPanel panel;

    public MentionCursorObserver(BaseChatPanel panel, int cursorPosition) {
        this.panel = panel;
        this.cursorPosition = cursorPosition;
    }

    @Override
    public final void onChatViewModelReady(ChatViewModel chatViewModel) {
        BaseChatPanel panel = this.panel;
        if (chatViewModel.isReplying()) {
            // Empty input skips all further work.
            String text = panel.getInputView().getText().toString();
            LiveVideoMsg replyTarget = chatViewModel.getReplyTarget().getValue();
            // With no reply target or a null formatted mention, the cursor is left unchanged.
            if (replyTarget != null) {
                String mention = MentionUtils.formatMention(replyTarget.nickname);
                if (mention != null && !TextUtils.isEmpty(text)) {
                    // Only the first occurrence of the mention is considered.
                    int indexOf = text.indexOf(mention);
                    if (indexOf > -1) {
                        // Example: a mention at index 3 with length 6 covers 3..9 inclusive, so a
                        // cursor of 7 moves to 9 and a cursor of 10 stays put.
                        int cursor = this.cursorPosition;
                        // A cursor inside the mention is moved to the mention's end
                        if (cursor >= indexOf && cursor <= mention.length() + indexOf) {
                            panel.getInputView().setSelection(indexOf + mention.length());
                        }
                    }
                }
            }
        }
    }
}
