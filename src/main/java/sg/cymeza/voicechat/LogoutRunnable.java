/*
 * Runs a delayed logout on a link manager. It closes the manager only if the session's current uid
 * still equals the uid captured when the runnable was created, and then sends a result bundle to
 * the logout listener. If the uids differ, the mismatch and the delay are logged, and nothing is
 * closed or reported.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.SystemClock;

import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;

public final class LogoutRunnable implements Runnable {
    public final BaseLinkdManager manager;

    public final long startTime;

    public final int uid;

    public final BundleCallback callback;

    public LogoutRunnable(BaseLinkdManager baseLinkdManager, long startTime, int uid, ResultListener10 logoutCallback) {
        this.manager = baseLinkdManager;
        this.startTime = startTime;
        this.uid = uid;
        // The only result sent is code 0 after close, which the logout listener takes as success.
        this.callback = bundle -> {
            try {
                logoutCallback.onOpSuccess();
            } catch (android.os.RemoteException e) {
                YYLog.error("lorlator-net-linkd", "logout listener gone");
            }
        };
    }

    @Override  // java.lang.Runnable
    public final void run() {
        // Measured on the elapsedRealtime clock, so startTime must come from that clock too. For
        // example, a start of 10000 run at 11500 logs a delay of 1500.
        long currentTime = SystemClock.elapsedRealtime() - startTime;
        BaseLinkdManager linkdManager = manager;
        int myUid = linkdManager.session.getMyUid();
        int markUid = uid;
        if (markUid != myUid) {
            YYLog.error("lorlator-net-linkd", "logout error, " + ("markUid=" + markUid + ", currUid=" + myUid + ", delayed=") + currentTime);
            return;
        }
        YYLog.info("lorlator-net-linkd", "logout uid=" + myUid + ", delayed: " + currentTime);
        linkdManager.close();
        Bundle bundle = new Bundle();
        bundle.putInt("result_code", 0);
        callback.onResult(bundle);
    }
}
