package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;

/**
 * Reports a message database event (Tracer.reportEvent): "5" a finished upgrade with its cost in
 * ms, "6" a failed one; version is the schema version upgraded from. Sent with the db stats.
 */
public final class DbEventReportTask implements Runnable {
    public final long cost;
    public final String action;
    public final long version;

    public DbEventReportTask(long cost, String action, long version) {
        this.cost = cost;
        this.action = action;
        this.version = version;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("cost", String.valueOf(cost));
        params.put("oldversion", String.valueOf(version));
        Tracer.addCommonParams(MessageSdk.currentUid(), params);
        LogFacade.info("StatHelper", "reportEvent: " + params);
        new GNStatReportWrapper().putMap(params).reportDefer("050101057");
    }
}
