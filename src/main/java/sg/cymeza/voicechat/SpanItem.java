/*
 * A mutable record for one tracing span. It holds identifiers, a name, a tree position, start and
 * end times, an ended flag, and three collections for log entries, tags and baggage. The
 * constructor creates each collection empty, so none is null. toString renders the tag and baggage
 * maps as JSON objects and the log through SpanLog.format.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class SpanItem {
    public String traceId;
    public String spanId;
    public String spanName;
    /** Position in the trace tree: "n" for a root span, "<parent index>.n" for a child. */
    public String spanIndex;
    public long startTime;
    public long endTime;
    public final SpanLog spanLog;
    public final CacheHolder spanTag;
    public final DominatorHolder spanBaggage;
    public boolean ended;

    public SpanItem() {
        SpanLog log = new SpanLog();
        log.entries = new ArrayList<>();
        spanLog = log;
        spanTag = new CacheHolder();
        DominatorHolder baggage = new DominatorHolder();
        baggage.map = new HashMap<>();
        spanBaggage = baggage;
    }

    @Override
    public String toString() {
        return "SpanItem{traceId='" + traceId + "', spanId='" + spanId + "', spanName='"
                       + spanName + "', startTime=" + startTime + ", endTime=" + endTime
                       + ", spanLog=" + spanLog.format()
                       + ", spanTag=" + new JSONObject((Map) this.spanTag.cache).toString()
                       + ", spanBaggage=" + new JSONObject((Map) this.spanBaggage.map).toString()
                       + ", end=" + ended + '}';
    }
}
