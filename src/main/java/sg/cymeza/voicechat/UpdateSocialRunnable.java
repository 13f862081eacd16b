/*
 * Logs that a social-info update succeeded, then calls onOpSuccess on callback when it is
 * non-null; a RemoteException from that call is caught and logged rather than thrown.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class UpdateSocialRunnable implements Runnable {

    public final IResultListener callback = null;

    @Override // java.lang.Runnable
    public final void run() {
        AppLog.debug("LoginUtils", "updateSocialInfo success");
        if (this.callback != null) {
            try {
                this.callback.onOpSuccess();
            } catch (RemoteException e) {
                AppLog.errorWithThrowable("LoginUtils", "updateSocialInfo syncAndUpdateSocialInfo onOpSuccess exception", e);
            }
        }
    }
}
