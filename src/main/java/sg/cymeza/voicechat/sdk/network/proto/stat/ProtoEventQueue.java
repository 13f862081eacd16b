/*
 * Batches per-protocol response times and sends them as one PProtoEventReport a few seconds after
 * the first one arrives. queueEvent files each time under its uri in events and, if no flush is
 * pending, posts flushTask on the handler five seconds out. flushTask copies every queued event
 * into a report stamped with the queue's fixed identity fields, empties the map and hands the
 * report to the reporter. flushScheduled links the two, so a burst of calls produces a single
 * delayed send.
 */
package sg.cymeza.voicechat.sdk.network.proto.stat;

import android.os.Handler;
import android.util.SparseArray;

import sg.cymeza.voicechat.FeatureMarker;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.PacketErrorLogger;
import sg.cymeza.voicechat.sdk.stat.StatManager2;

public final class ProtoEventQueue {
    /**
     * Keyed by uri; each entry's resTimes list keeps growing until the next flush clears the map.
     */
    public final SparseArray<PProtoEventReport.PProtoEvent> events = new SparseArray<>();
    public final byte netType;
    public final int uid;
    public final Handler handler;
    public final int appId;
    public final String countryCode;
    public final FeatureMarker reporter;
    public boolean flushScheduled;

    public final Runnable flushTask = new Runnable() {
        @Override
        public final void run() {
            if (events.size() > 0) {
                PProtoEventReport report = new PProtoEventReport();
                report.uid = uid;
                report.netType = netType;
                report.platform = 0;
                report.countryCode = countryCode;
                report.appId = appId;
                for (int i = 0; i < events.size(); ++i) {
                    PProtoEventReport.PProtoEvent event = events.valueAt(i);
                    report.eventList.add(event);
                }
                // Cleared only after every event has been copied, so later queueEvent calls create
                // new entries instead of appending to objects already in the outgoing report.
                events.clear();
                ((StatManager2) reporter).sendNow(27080, report);
                LogFacade.info("marksend", "sending event report:" + report.eventList);
                // Reset here so the next queueEvent schedules a fresh flush.
                flushScheduled = false;
            }
        }
    };

    public ProtoEventQueue(byte netType, int uid, int appId, String country, Handler handler, FeatureMarker reporter) {
        this.netType = netType;
        this.uid = uid;
        this.appId = appId;
        this.countryCode = country;
        this.handler = handler;
        this.reporter = reporter;
    }

    public final void queueEvent(int protoUri, short respTime) {
        PProtoEventReport.PProtoEvent event = events.get(protoUri);

        if (event == null) {
            event = new PProtoEventReport.PProtoEvent();
            event.uri = protoUri;
            events.put(protoUri, event);
        }

        event.resTimes.add(respTime);
        PacketErrorLogger.appendAndLog(new StringBuilder().append("queueEvent:").append(protoUri).append("->"), respTime, "marksend");
        // Only the first call after a flush posts the task and later calls ride on it, e.g. events
        // at 0 s and 3 s both leave in the flush at 5 s.
        if (!flushScheduled) {
            handler.postDelayed(flushTask, 5000);
            flushScheduled = true;
        }
    }
}
