/*
 * Orders pending message send tasks; a null on either side compares as equal.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

import sg.ixvalin.sdk.message.service.MessageSender;

/**
 * Comparator for SendTask.
 */
public final class SendTaskComparator implements Comparator {
    public SendTaskComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        MessageSender.SendTask sendTask = (MessageSender.SendTask) obj;
        MessageSender.SendTask sendTask2 = (MessageSender.SendTask) obj2;
        if (sendTask == null || sendTask2 == null) {
            return 0;
        }
        // Tasks of different chats sort by retry count, then by enqueue time. Tasks of the same
        // chat sort by enqueue time only, so retries of 3 and 0 in one chat still keep enqueue
        // order.
        if (sendTask.getChatId() != sendTask2.getChatId()) {
            int compare = Byte.compare(sendTask.getRetryCount(), sendTask2.getRetryCount());
            return compare != 0 ? compare : Long.compare(sendTask.getEnqueueTime(), sendTask2.getEnqueueTime());
        }
        return Long.compare(sendTask.getEnqueueTime(), sendTask2.getEnqueueTime());
    }
}
