package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.history.ChatHistoryActivity;

/**
 * The push tip's confirm button on the chat history screen: opens the app's notification settings.
 */
public final class ChatHistoryRefresher2 implements Action3 {
    public final ChatHistoryActivity activity;

    public ChatHistoryRefresher2(ChatHistoryActivity chatHistoryActivity) {
        this.activity = chatHistoryActivity;
    }

    @Override
    public final void execute() {
        NotificationUtils.openNotificationSettings(this.activity);
    }
}
