package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentLinkedQueue;

import sg.cymeza.voicechat.sdk.stat.database.StatCacheDao;

/**
 * Handles a stat item the server accepted: takes it off the sending queue, remembers its key as
 * recently sent, queues its cache row for deletion (batched like inserts, within a second), resets
 * the failure count and goes on sending.
 */
public final class SendSuccessTask implements Runnable {
    public final StatHttpSender sender;
    public final StatCacheDao item;

    public SendSuccessTask(StatHttpSender sender, StatCacheDao item) {
        this.sender = sender;
        this.item = item;
    }

    @Override
    public final void run() {
        ConcurrentLinkedQueue<StatCacheDao> queue = sender.sendingQueue;
        if (!queue.remove(item)) {
            DeviceIdStore.logWarn("HamoStatisSDK", "handleSendSuccess remove content from mSendingList error");
        }
        ConcurrentLinkedQueue<String> recent = sender.recentSentKeys;
        recent.add(item.getKey());
        // Only the last keys are kept for the duplicate check.
        while (recent.size() > 100) {
            recent.poll();
        }
        StatCacheDb.pendingDeletes.add(item);
        if (StatCacheDb.deleteTask == null) {
            StatCacheDb.deleteTask = StatTaskScheduler.postDelayed(1000L, StatCacheDb.deleteCacheTask);
        }
        sender.failedCount = 0;
        sender.trySendContent(false);
    }
}
