package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.history.ChatHistoryActivity;

/**
 * Deferred action that refreshes the given chat history activity when executed.
 */
public final class ChatHistoryRefresher2 implements Action3 {
    public final ChatHistoryActivity activity;

    public ChatHistoryRefresher2(ChatHistoryActivity chatHistoryActivity) {
        this.activity = chatHistoryActivity;
    }

    @Override
    public final void execute() {
        ChatHistoryActions.refresh(this.activity);
    }
}
