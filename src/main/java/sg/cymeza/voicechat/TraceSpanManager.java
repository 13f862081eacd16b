/*
 * Lazily created singleton that links request ids to trace spans. startSpan records each request's
 * trace id and span code in two sparse arrays and registers a pending span in that trace's
 * registry. onSpanFailed and onSpanCancelled take the request's entries out, tag the pending span
 * with trace_error 13 or 14, and end it by its code. The arrays are not synchronized here.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Map;

public final class TraceSpanManager {
    /**
     * volatile lets the double-checked getInstance publish a fully built instance; the lock is
     * taken only while instance is still null.
     */
    public static volatile TraceSpanManager instance;
    public final SparseArray<String> traceNames = new SparseArray<>();
    public final SparseIntArray traceCodes = new SparseIntArray();

    public static TraceSpanManager getInstance() {
        if (instance == null) {
            synchronized (TraceSpanManager.class) {
                if (instance == null) {
                    instance = new TraceSpanManager();
                }
            }
        }
        return instance;
    }

    /**
     * Acts only when both flags and AppConfig2.enableLinkdDns are true. A trace is reused by key,
     * or created when the key is empty or unknown. The span id is spanCode in decimal, so two open
     * requests with the same code share one pending entry and the later one replaces the earlier.
     */
    public final void startSpan(boolean enabled, boolean traceEnabled, String traceKey, int requestId, int spanCode, String parentSpanId) {
        if (enabled && traceEnabled && AppConfig2.getInstance().enableLinkdDns) {
            TraceSession session;
            // An empty key skips the lookup, and a key with no live trace also gets a new session,
            // so the request always ends up with one.
            if (TextUtils.isEmpty(traceKey) || (session = TraceSession.getTrace(traceKey)) == null) {
                session = TraceSession.create();
            }
            String traceId = session.traceId;
            this.traceNames.put(requestId, traceId);
            this.traceCodes.put(requestId, spanCode);
            String spanId = "" + spanCode;
            SpanRegistry registry = session.spanRegistry;
            if (!TextUtils.isEmpty(spanId)) {
                String parentIndex = "";
                if (!TextUtils.isEmpty(parentSpanId)) {
                    // The parent is looked up only among pending spans; an unknown or finished
                    // parent leaves parentIndex empty, so the new span is numbered as a root.
                    SpanItem parent = registry.pending.get(parentSpanId);
                    if (parent != null) {
                        parentIndex = parent.spanIndex;
                    }
                }
                SpanItem item = new SpanItem();
                item.traceId = registry.traceId;
                item.spanId = spanId;
                SpanIndexCounter counter = registry.indexCounter;
                String spanIndex;
                // Root spans are numbered "n", child spans "<parent index>.n"
                synchronized ((Map) counter.counts) {
                    if (TextUtils.isEmpty(parentIndex)) {
                        // Example: with a root count of 2, the span gets index "2" and the count
                        // becomes 3. A child of "2" whose count is 0 gets "2.0", and the next
                        // child "2.1".
                        int next = counter.countOf("root");
                        ((Map) counter.counts).put("root", next + 1);
                        spanIndex = String.valueOf(next);
                    } else {
                        int next = counter.countOf(parentIndex);
                        ((Map) counter.counts).put(parentIndex, next + 1);
                        spanIndex = parentIndex + "." + next;
                    }
                }
                item.spanIndex = spanIndex;
                item.startTime = System.currentTimeMillis();
                registry.spanCount.addAndGet(1);
                registry.pending.put(spanId, item);
                Log.d("HamoTrace", "startSpan parent:" + parentSpanId + " " + item);
            }
        }
    }

    /**
     * Entries are removed before any check, so a repeat call for the same request finds nothing.
     * SparseIntArray.get returns 0 for a missing id, so a code of 0 means no span, and nothing is
     * ended.
     */
    public final void onSpanFailed(int requestId) {
        SparseArray<String> sparseArray = this.traceNames;
        String str = sparseArray.get(requestId);
        sparseArray.remove(requestId);
        SparseIntArray sparseIntArray = this.traceCodes;
        int code = sparseIntArray.get(requestId);
        sparseIntArray.delete(requestId);
        if (!TextUtils.isEmpty(str) && code != 0) {
            TraceSession trace = TraceSession.getTrace(str);
            if (trace != null) {
                String format = StringFormat.format("", code);
                SpanItem spanItem = trace.spanRegistry.pending.get(format);
                if (spanItem != null) {
                    ((Map) spanItem.spanTag.cache).put("trace_error", 13);
                }
                trace.endTrace("" + code);
            }
        }
    }

    /**
     * Same steps as onSpanFailed, except the span is tagged with 14.
     */
    public final void onSpanCancelled(int requestId) {
        SparseArray<String> sparseArray = this.traceNames;
        String str = sparseArray.get(requestId);
        sparseArray.remove(requestId);
        SparseIntArray sparseIntArray = this.traceCodes;
        int code = sparseIntArray.get(requestId);
        sparseIntArray.delete(requestId);
        if (!TextUtils.isEmpty(str) && code != 0) {
            TraceSession trace = TraceSession.getTrace(str);
            if (trace != null) {
                String format = StringFormat.format("", code);
                SpanItem spanItem = trace.spanRegistry.pending.get(format);
                if (spanItem != null) {
                    ((Map) spanItem.spanTag.cache).put("trace_error", 14);
                }
                trace.endTrace("" + code);
            }
        }
    }
}
