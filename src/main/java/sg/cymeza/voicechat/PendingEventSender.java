/*
 * Resends buffered events in two passes, type 1 and then type 2. Each pass reads the stored events
 * for its type under the buffer's lock and sends them through the StatsManager. A type is cleared
 * only when the send returns true.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.sdk.stat.info.HamoCommonEvent;

public final class PendingEventSender implements Runnable {
    public final StatsManager eventSender;

    public PendingEventSender(StatsManager eventSender) {
        this.eventSender = eventSender;
    }

    @Override
    public void run() {
        List<HamoCommonEvent> eventFailedToSend;
        final EventBuffer eventBuffer = EventBuffer.Holder.INSTANCE;
        final StatsManager eventSender2 = this.eventSender;

        Context mContext2 = eventSender2.context;
        // Only the read holds the buffer lock; the send happens outside it. A null read is treated
        // as an empty list.
        synchronized (eventBuffer) {
            eventFailedToSend = eventBuffer.read(mContext2, 1);
            if (eventFailedToSend == null)
                eventFailedToSend = new ArrayList<HamoCommonEvent>();
        }
        // When the send fails, the events are not cleared here and stay buffered.
        if (!eventFailedToSend.isEmpty() && eventSender2.sendEvents(eventFailedToSend, false, 1, false))
            eventBuffer.clear(mContext2, 1);

        synchronized (eventBuffer) {
            eventFailedToSend = eventBuffer.read(mContext2, 2);
            if (eventFailedToSend == null)
                eventFailedToSend = new ArrayList<HamoCommonEvent>();
        }
        if (!eventFailedToSend.isEmpty() && eventSender2.sendEvents(eventFailedToSend, false, 2, false))
            eventBuffer.clear(mContext2, 2);
    }
}
