/*
 * Runnable that delivers a stored session id and two byte arrays to a ResultService's
 * onCheckResult, so the call can be posted to another thread. A RemoteException from that call is
 * swallowed and not reported.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class SuccessRunnable implements Runnable {
    public final ResultService callback;
    public final int sessionId;
    public final byte[] payload;
    public final byte[] extra;

    public SuccessRunnable(ResultService cb, int sid, byte[] buf, byte[] token) {
        this.callback = cb;
        this.sessionId = sid;
        this.payload = buf;
        this.extra = token;
    }

    @Override
    public final void run() {
        try {
            callback.onCheckResult(sessionId, payload, extra);
        } catch (RemoteException re) {
            // ignore
        }
    }
}
