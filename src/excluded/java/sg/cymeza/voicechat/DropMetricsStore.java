/*
 * Contract for recording dropped log events with a time, reason and details, for exposing an event
 * writer, and for flushing.
 */
package sg.cymeza.voicechat;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface DropMetricsStore {
    void recordDropped(long timestamp, LogEventDropped.Reason reason, String details);

    RequestConfig getEventWriter();

    void flush();
}
