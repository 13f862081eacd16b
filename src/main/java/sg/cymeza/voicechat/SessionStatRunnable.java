/*
 * Runnable that applies a map of attributes to a session's funnel stat, which it finds by funnel
 * type and session id.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public final class SessionStatRunnable implements Runnable {

    public final Tracer helper;
    public final long sessionId;
    public final int funnelType;
    public final Map stats;

    public SessionStatRunnable(
            Tracer helper,
            long sessionId,
            int funnelType,
            StatAttrMap stats) {
        this.helper = helper;
        this.sessionId = sessionId;
        this.funnelType = funnelType;
        this.stats = stats;
    }

    @Override
    public final void run() {

        long sessionId = this.sessionId;

        // The lookup happens at run time, not at construction, so a funnel created after this
        // object but before run is found; a missing one only logs an error.
        FunnelStat sessionStat =
                Tracer.findSessionFunnel(funnelType, sessionId, helper);

        if (sessionStat == null) {
            LogFacade.error("StatHelper", "markSessionResStat error: sessionFunnelStat is null");
        } else {
            sessionStat.setAttrs(stats);
        }
    }
}
