package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.dalvadex.live.imchat.history.ChatBaseHistoryFragment;

/** The chat list's "delete" menu choice: deletes the chat on the IM thread and reloads the list. */
public final class ChatItemDeleteCallback implements ValueConsumer3<TimestampedItem> {
    public final ChatBaseHistoryFragment fragment;

    public ChatItemDeleteCallback(ChatBaseHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(TimestampedItem item) {
        ArrayList<Long> chatIds = new ArrayList<>();
        chatIds.add(item.getConfig().chatId);
        ImHandlerUtils.runOrPost(new ChatDeleteTask(ChatManager.getInstance(), chatIds));
        this.fragment.refresh();
    }
}
