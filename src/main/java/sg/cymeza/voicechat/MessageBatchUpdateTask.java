/*
 * Copies a batch of keyed messages into the chat manager's message map, then runs the manager's
 * query dispatch task either at once or after a 1500 ms delay. The delay applies to event type 17
 * when there is no earlier timestamp or the last one is under 1500 ms old. The timestamp is
 * refreshed in both branches, and the dispatch task is created once and reused.
 */
package sg.cymeza.voicechat;

/**
 * 消息队列分发处理任务
 */
public final class MessageBatchUpdateTask implements Runnable {
    public final ChatManager host;
    public final SortedLongObjectMap source;
    public final int eventType;

    public MessageBatchUpdateTask(
            ChatManager chatManager,
            SortedLongObjectMap source,
            int eventType) {
        this.host = chatManager;
        this.source = source;
        this.eventType = eventType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatManager host = this.host;
        host.getClass();

        // Measured before the timestamp is reset below: with the last update at 10000 and now at
        // 11200, this gives 1200, which is under 1500, so a type 17 event is delayed.
        long elapsed = System.currentTimeMillis() - host.timestamp;
        SortedLongObjectMap messagesLiveData = host.messagesLiveData;
        messagesLiveData.getClass();

        SortedLongObjectMap source = this.source;
        int size = source.size();

        for (int i = 0; i < size; i++) {
            long key = source.keyAt(i);
            messagesLiveData.put(key, source.valueAt(i));
        }

        if (this.eventType == 17 && (0 == host.timestamp || elapsed < 1500)) {
            host.timestamp = System.currentTimeMillis();
            if (host.pendingTask == null) {
                host.pendingTask = new MessageQueryDispatchTask(host);
            }
            ImHandlerUtils.postDelayed2(1500, host.pendingTask);
        } else {
            host.timestamp = System.currentTimeMillis();
            if (host.pendingTask == null) {
                host.pendingTask = new MessageQueryDispatchTask(host);
            }
            ((MessageQueryDispatchTask) host.pendingTask).run();
        }
    }
}
