package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/**
 * The receiving side of the message service's callbacks, fed by MessageListWrapper with each
 * ImMessage wrapped in an ImMessageItem.
 */
public interface ChatDataListener {
    /** Whether a newly arrived message is kept (shown). */
    boolean onNewMessage(ImMessage message);

    /** Converts an incoming item before it is stored; null drops it. */
    ImMessageItem convertRequest(ImMessageItem request);

    /** A batch of messages delivered together. */
    void onListUpdated(ArrayList<ImMessageItem> list);

    /** History pages keyed by chat id; returns whether they were taken. */
    boolean onBatchDataReceived(SortedLongObjectMap<ArrayList<ImMessageItem>> data);
}
