/*
 * Destroys the ping process held in a ProbeSession when run. It does nothing if the session has no
 * process yet, and it logs destroy failures instead of throwing.
 */
package sg.cymeza.voicechat;

public final class TimeoutKiller implements Runnable {

    public final PingProbe.ProbeSession session;

    public TimeoutKiller(PingProbe.ProbeSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (session.process != null) {
            NetProbeLog.logInfo("PingProbeExecutor timeout");
            try {
                session.process.destroy();
            } catch (Exception e) {
                String tag = "Net-Probe";
                String message = "PingProbeExecutor process destroy error";
                YYLog.warnWithThrowable(tag, message, e);
            }
        }
    }
}
