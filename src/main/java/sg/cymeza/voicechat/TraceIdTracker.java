package sg.cymeza.voicechat;

import java.util.UUID;

/** Keeps the trace id that tags one media start and the reports that follow it. */
public final class TraceIdTracker {
    public volatile String traceId;

    public void reset() {
        traceId = null;
    }

    public void update() {
        traceId = UUID.randomUUID().toString();
    }
}
