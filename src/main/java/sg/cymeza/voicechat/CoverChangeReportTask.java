/*
 * Pushes a room cover change into the service config and then tells the controller's listener that
 * it succeeded. run writes roomId, coverUrl and coverId through three separate setters. It fetches
 * the config anew for each write, then logs success and calls onUpdateSuccess with coverUrl and
 * coverId.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import com.yy.iheima.outlets.YYServiceUnboundException;

public final class CoverChangeReportTask implements Runnable {
    public final CoverUpdateCallback reporter;
    public final String roomId;
    public final String coverUrl;
    public final String coverId;

    public CoverChangeReportTask(final CoverUpdateCallback reporter, final String room, final String cover, final String coverId) {
        super();
        this.reporter = reporter;
        this.roomId = room;
        this.coverUrl = cover;
        this.coverId = coverId;
    }

    @Override
    public final void run() {
        final String roomId = this.roomId;
        final String coverUrl = this.coverUrl;
        final String coverId = this.coverId;
        final CoverUpdateCallback reporter = this.reporter;
        // Calling getClass on reporter and owner throws NullPointerException for a null value
        // before any config write happens.
        reporter.getClass();
        SessionState2.SessionStateHolder.instance.getClass();
        final RoomCoverController owner = reporter.owner;
        owner.getClass();
        try {
            // getConfig() may throw YYServiceUnboundException without declaring it.
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            // A null config or a RemoteException skips only that one write; a
            // YYServiceUnboundException skips every write still pending.
            final YYConfig config = ServiceGlobals.getConfig();
            if (config != null) {
                try {
                    config.setCoverMidUrl(roomId);
                } catch (RemoteException ex) {}
            }
            final YYConfig config2 = ServiceGlobals.getConfig();
            if (config2 != null) {
                try {
                    config2.setCoverBigUrl(coverUrl);
                } catch (RemoteException ex2) {}
            }
            final YYConfig config3 = ServiceGlobals.getConfig();
            if (config3 != null) {
                try {
                    config3.setCoverWebpUrl(coverId);
                } catch (RemoteException ex3) {}
            }
        }
        catch (YYServiceUnboundException ex4) {}
        // This point is reached whether or not any write took effect, so the success log and the
        // callback do not depend on how the setters fared.
        LogFacade.debug("RoomCoverUtils", "report changeCover suc");
        SessionState2.SessionStateHolder.instance.getClass();
        final RoomCoverController.Listener listener = owner.listener;
        if (listener != null) {
            listener.onUpdateSuccess(coverUrl, coverId);
        }
    }
}
