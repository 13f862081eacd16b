/*
 * Runnable that delivers one auth-token notification to an IAuthTokenListener when run; every call
 * argument is fixed at construction.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class AuthTokenNotifyTask implements Runnable {
    public final int flags;
    public final IAuthTokenListener service;
    public final int sessionId;
    public final int code;
    public final String tag;
    public final long timestamp;

    public AuthTokenNotifyTask(IAuthTokenListener service, int sessionId, int code, String tag, long timestamp, int flags) {
        this.service = service;
        this.sessionId = sessionId;
        this.code = code;
        this.tag = tag;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    @Override
    public final void run() {
        try {
            // Arguments go out in the listener's order, with flags before timestamp and tag last,
            // which differs from the constructor's order. A RemoteException is dropped, so the
            // task ends quietly if the remote side fails.
            this.service.onAuthTokenReceived(this.sessionId, this.code, this.flags, this.timestamp, this.tag);
        } catch (RemoteException unused) {
        }
    }
}
