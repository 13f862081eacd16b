package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One client trace of linkd requests, kept by trace id until its last open span ends; the ended
 * spans are then reported together (TraceBatchUploader, tag "HamoTrace").
 */
public final class TraceSession {
    /** Set by the linkd manager on init; the reporter reads the app version and package from it. */
    public static Context appContext;
    public static final ConcurrentHashMap<String, TraceSession> traces = new ConcurrentHashMap<>();

    public final String traceId;
    public final SpanRegistry spanRegistry;
    public final ArrayList<SpanItem> endedSpans = new ArrayList<>();

    public TraceSession(String traceId) {
        this.traceId = traceId;
        this.spanRegistry = new SpanRegistry(traceId);
    }

    public static TraceSession create() {
        TraceSession trace = new TraceSession(UUID.randomUUID().toString().replace("-", ""));
        traces.put(trace.traceId, trace);
        return trace;
    }

    public static TraceSession getTrace(String traceId) {
        return traceId == null ? null : traces.get(traceId);
    }

    /**
     * The index the next child of the given span gets ("n" under the root, "<parent index>.n"
     * under a known parent), numbered like the spans themselves.
     */
    public final String nextChildSpanId(String parentSpanId) {
        String parentIndex = "";
        if (!TextUtils.isEmpty(parentSpanId)) {
            SpanItem parent = spanRegistry.pending.get(parentSpanId);
            if (parent != null) {
                parentIndex = parent.spanIndex;
            }
        }
        SpanIndexCounter counter = spanRegistry.indexCounter;
        synchronized (counter.counts) {
            String key = TextUtils.isEmpty(parentIndex) ? "root" : parentIndex;
            int next = counter.countOf(key);
            counter.counts.put(key, next + 1);
            return TextUtils.isEmpty(parentIndex) ? String.valueOf(next) : parentIndex + "." + next;
        }
    }

    /**
     * Ends the open span with this id. When it was the last open span, the trace is dropped and its
     * ended spans are reported.
     */
    public final void endTrace(String spanId) {
        SpanItem span = spanRegistry.pending.remove(spanId);
        if (span == null) {
            return;
        }
        span.endTime = System.currentTimeMillis();
        span.ended = true;
        ArrayList<SpanItem> batch = null;
        synchronized (endedSpans) {
            endedSpans.add(span);
            if (spanRegistry.spanCount.decrementAndGet() <= 0) {
                batch = new ArrayList<>(endedSpans);
                endedSpans.clear();
            }
        }
        if (batch != null) {
            traces.remove(traceId);
            BackgroundExecutors2.executor.execute(new TraceBatchUploader(new BackgroundExecutors2(), batch));
        }
    }
}
