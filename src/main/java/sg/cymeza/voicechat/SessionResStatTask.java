/*
 * Runnable that finds the funnel stat for this funnel and session and attaches the response code
 * and time to it as string attributes. If no funnel matches, it logs an error and records nothing.
 */
package sg.cymeza.voicechat;

public final class SessionResStatTask implements Runnable {
    public final Tracer statHelper;
    public final long sessionId;
    public final int funnelId;
    public final int resCode;
    public final long resTime;

    public SessionResStatTask(Tracer statHelper, long sessId, int id, int code, long time) {
        this.statHelper = statHelper;
        this.sessionId = sessId;
        this.funnelId = id;
        this.resCode = code;
        this.resTime = time;
    }

    @Override
    public void run() {
        FunnelStat sessionFunnel = Tracer.findSessionFunnel(this.funnelId, this.sessionId, this.statHelper);
        if (sessionFunnel == null) {
            LogFacade.error("StatHelper", "markSessionResStat error: sessionFunnelStat is null");
            return;
        }
        // Values are stored as decimal strings; e.g. resCode 200 and resTime 350 give
        // {"rescode":"200","restime":"350"}.
        SimpleArrayMap<String, String> attrs = new SimpleArrayMap<>();
        attrs.put("rescode", String.valueOf(this.resCode));
        attrs.put("restime", String.valueOf(this.resTime));
        sessionFunnel.setAttrs(attrs);
    }
}
