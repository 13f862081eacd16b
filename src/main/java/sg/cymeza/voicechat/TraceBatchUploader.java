/*
 * Runnable that turns each span in a collected batch into a PCS_YY_Trace_Log and sends one message
 * per span through the SDK proxy. Before converting a span, it adds platform and app version code
 * entries to the span's tag map. It then serializes the tag and baggage maps to JSON strings and
 * stores the span's formatted log.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.network.proto.stat.trace.PCS_YY_Trace_Log;
import sg.cymeza.voicechat.svcapi.util.AppUtil;

public final class TraceBatchUploader implements Runnable {
    public final BackgroundExecutors2 reporter;
    public final Collection traces;

    public TraceBatchUploader(BackgroundExecutors2 reporter, Collection traces) {
        this.reporter = reporter;
        this.traces = traces;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Logs the batch size once, before any span is sent.
        android.util.Log.d("HamoTrace", "reportTrace size:" + this.traces.size());
        Iterator iterator = this.traces.iterator();
        while (iterator.hasNext()) {
            SpanItem span = (SpanItem) iterator.next();
            this.reporter.getClass();
            ((Map) span.spanTag.cache).put("platform", "Android");
            ((Map) span.spanTag.cache).put("version", AppUtil.getAppVersionCode(TraceSession.appContext));
            PCS_YY_Trace_Log traceLog = new PCS_YY_Trace_Log();
            // The service name is the app's package name, taken from TraceSession's context.
            traceLog.serviceName = TraceSession.appContext.getPackageName();
            traceLog.opName = span.spanName;
            traceLog.traceId = span.traceId;
            traceLog.spanId = span.spanId;
            traceLog.startTime = span.startTime;
            traceLog.endTime = span.endTime;
            // Serializes the tag map, which now holds the platform and version entries added
            // above.
            traceLog.tags = new JSONObject((Map) span.spanTag.cache).toString();
            traceLog.logs = span.spanLog.format();
            traceLog.baggage = new JSONObject((Map) span.spanBaggage.map).toString();
            // The four cs, cr, sr and ss fields are always sent as zero.
            traceLog.cs = 0;
            traceLog.cr = 0;
            traceLog.sr = 0;
            traceLog.ss = 0;
            Log.d("HamoTrace", span.toString());
            // Each span goes out as its own message through the shared SdkProxyHelper instance.
            SdkProxyHelper.getInstance().sendWithDefaultSource(traceLog);
        }
    }
}
