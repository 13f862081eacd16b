/*
 * Contract for filtering and transforming single IM messages, handling a batch, and fetching
 * history grouped in a map sorted by long keys.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import sg.ixvalin.sdk.message.datatype.ImMessage;

public interface ImMessageHandler {
    boolean canShow(ImMessage message);
    ImMessage transform(ImMessage message);
    void handleBatch(ArrayList arrayList);
    boolean fetchHistory(SortedLongObjectMap<List<ImMessage>> sortedLongObjectMap);
}
