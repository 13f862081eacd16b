/*
 * Logs a failed social info update and, when a callback is set, reports failure with code -1. A
 * RemoteException from that call is logged instead of thrown, so the runnable completes normally.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class SocialInfoErrorTask implements Runnable {
    public final ResultListener10 callback = null;

    @Override
    public void run() {
        LogFacade.debug("LoginUtils", "updateSocialInfo error");
        if (this.callback != null) {
            try {
                this.callback.onOpFailed(-1);
            } catch (RemoteException e) {
                LogFacade.debug("LoginUtils", "updateSocialInfo syncAndUpdateSocialInfo onOpFailed exception", e);
            }
        }
    }
}
