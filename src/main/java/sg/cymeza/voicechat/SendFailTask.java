/*
 * Runs on the stat scheduler after one cached item's upload has finally failed: it takes the item
 * out of the sender's in-flight queue, tries another send while fewer than 20 failures are
 * counted, and then tells the stat listener.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentLinkedQueue;

import sg.cymeza.voicechat.sdk.stat.database.StatCacheDao;

public final class SendFailTask implements Runnable {
    public final StatSendCallback owner;

    public SendFailTask(final StatSendCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final StatHttpSender producer = owner.sender;

        final StatCacheDao data = owner.dao;
        data.getKey();
        DeviceIdStore.releaseLogger();

        final ConcurrentLinkedQueue<StatCacheDao> queue = producer.sendingQueue;
        // If the item is not found, the queue's head is taken off and put back at the tail unless
        // it equals the failed item.
        if (!queue.remove(data)) {
            DeviceIdStore.logWarn("HamoStatisSDK", "handleSendFail remove content from mSendingList error");
            final StatCacheDao item = queue.poll();
            if (item != null && !item.equals(data)) {
                queue.add(item);
            }
        }

        final StatHttpSender producer2 = owner.sender;
        if (producer2.failedCount < 20) {
            producer2.trySendContent(false);
        }

        final SafeSenderCallback listener = producer2.statListener;
        if (listener != null) {
            listener.onSendFailed(data.getDataType(), data.getValue(), data.getPriority());
        }
    }
}
