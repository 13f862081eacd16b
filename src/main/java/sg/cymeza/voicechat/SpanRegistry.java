package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The spans of one trace: open spans by span id, their numbering and how many are still open. */
public final class SpanRegistry {
    public final String traceId;
    public final ConcurrentHashMap<String, SpanItem> pending = new ConcurrentHashMap<>();
    public final SpanIndexCounter indexCounter = new SpanIndexCounter();
    public final AtomicInteger spanCount = new AtomicInteger();

    public SpanRegistry(String traceId) {
        this.traceId = traceId;
    }
}
