package sg.cymeza.voicechat;

import java.util.List;

import sg.ixvalin.sdk.message.datatype.ImMessage;

public final class ActionMessageTask implements Runnable {
    public final ChatManager owner;
    public final SortedLongObjectMap messages;

    public ActionMessageTask(ChatManager chatManager, SortedLongObjectMap messageMap) {
        this.owner = chatManager;
        this.messages = messageMap;
    }

    /** The messages of a flat list, grouped by chat id in arrival order. */
    public ActionMessageTask(ChatManager chatManager, List<? extends ImMessage> messageList) {
        this(chatManager, groupByChat(messageList));
    }

    private static SortedLongObjectMap<List<ImMessage>> groupByChat(List<? extends ImMessage> messageList) {
        SortedLongObjectMap<List<ImMessage>> byChat = new SortedLongObjectMap<>();
        for (ImMessage message : messageList) {
            List<ImMessage> chatMessages = byChat.get(message.chatId, null);
            if (chatMessages == null) {
                chatMessages = new java.util.ArrayList<>();
                byChat.put(message.chatId, chatMessages);
            }
            chatMessages.add(message);
        }
        return byChat;
    }

    @Override
    public void run() {
        ChatCache chatCache = this.owner.chatCache;
        SortedLongObjectMap cacheMap = this.messages;
        // Throws NullPointerException here if chatCache is null, before any entry is merged.
        chatCache.getClass();
        // An empty map changes nothing and notifies no listeners.
        if (cacheMap.isEmpty()) {
            return;
        }

        for (int index = 0; index < cacheMap.size(); index++) {
            long chatId = cacheMap.keyAt(index);  // Get the chat ID for this message set
            List messageList = (List)cacheMap.valueAt(index);  // Get the list of messages for this chat

            // Skip invalid entries (non-positive chat IDs or empty lists)
            if (chatId <= 0L || messageList == null || messageList.isEmpty()) {
                continue;
            }

            SortedLongObjectMap<List<ImMessage>> receivedMessages = chatCache.receivedMessages;
            List cachedList = (List) receivedMessages.get(chatId, null);
            if (cachedList == null) {
                // A copy of the first list for a chat is put, and later batches for that chat are
                // appended to it.
                receivedMessages.put(chatId, new java.util.ArrayList<ImMessage>(messageList));
                continue;
            }

            cachedList.addAll(messageList);
        }

        ListenerManager listenerManager = ListenerManager.INSTANCE;
        YYLog.info("imsdk-message", "ListenerManager#onReceiveActionMessages: msgSize = " + cacheMap.size());
        // Listeners get the whole map, including entries skipped above; the logged size counts
        // chats, not messages.
        ThreadUtils2.post(new ActionMessagesNotifier(listenerManager, cacheMap));
    }
}
