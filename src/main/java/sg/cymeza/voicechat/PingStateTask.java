/*
 * A runnable whose kind field picks one of two jobs. A nonzero kind sets a player role on the
 * media object of an AudioEngineImpl owner. A zero kind handles a linkd state change for a
 * PingStateMonitor owner. The owner must have the type that matches its kind, because run casts it
 * without a check and a mismatch throws ClassCastException.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import com.yy.iheima.outlets.YYServiceUnboundException;
import com.yy.sdk.client.PCS_LinkdFullLinkEventStat;
import com.lorlator.mobile.mediasdk.YYMedia;
import com.lorlator.mobile.util.PlayerRole;

public final class PingStateTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final int state;

    public PingStateTask(int state, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            AudioEngineImpl engine = (AudioEngineImpl) this.owner;
            YYMedia media = engine.yyMedia;
            // If the engine has no media object yet, the role change is skipped.
            if (media != null) {
                // States 1 to 4 map to Broadcaster, BroadcasterInteractive, UserInteractive and
                // User. Any other value, such as 0 or 5, gives Unknown.
                switch (this.state) {
                    case 1:
                        media.setPlayerRole(PlayerRole.Broadcaster);
                        break;
                    case 2:
                        media.setPlayerRole(PlayerRole.BroadcasterInteractive);
                        break;
                    case 3:
                        media.setPlayerRole(PlayerRole.UserInteractive);
                        break;
                    case 4:
                        media.setPlayerRole(PlayerRole.User);
                        break;
                    default:
                        media.setPlayerRole(PlayerRole.Unknown);
                        break;
                }
            }
            return;
        }
        PingStateMonitor monitor = (PingStateMonitor) this.owner;
        int state = this.state;
        // The stat report and reportLocked run while the monitor's lock is held, so they are
        // serialized with other code that synchronizes on the same monitor.
        synchronized (monitor) {
            PCS_LinkdFullLinkEventStat linkdEventStat;
            // State 2 builds the stat with argument 1, and every other state builds it with 0.
            if (state == 2) {
                linkdEventStat = PingStateMonitor.buildEventStat(1);
            } else {
                linkdEventStat = PingStateMonitor.buildEventStat(0);
            }
            YYLog.info("PingStateMonitor", "handleLinkdStateChangedLocked() called with: stat = " + linkdEventStat);
            // The stat is reported only when full-link monitoring is enabled and a manager is
            // available. Unbound-service and remote errors are swallowed, so the pending-ping step
            // below still runs.
            if (AppUtils.isFullLinkMonitoringEnabled()) {
                try {
                    StatManager2 iSnsManager = ServiceGlobals.getSnsManager();
                    if (iSnsManager != null) {
                        iSnsManager.reportLinkdEvent(linkdEventStat);
                    }
                } catch (YYServiceUnboundException e) {
                } catch (RemoteException e2) {
                }
            }
            // Only state 2 flushes the pending pings, and it does so after the stat has been
            // reported.
            if (state == 2) {
                monitor.reportLocked(monitor.getPendingPings());
            }
        }
    }
}
