package sg.cymeza.voicechat;

import android.os.RemoteException;

/** Delivers a received auth token to the listener; a RemoteException from the listener is dropped. */
public final class RemoteCallTask4 implements Runnable {
    public final IAuthTokenListener service;
    public final int authType;
    public final int reqId;
    public final String token;
    public final long callbackId;
    public final int timeout;

    public RemoteCallTask4(IAuthTokenListener service, int authType, int reqId, String token, long callbackId, int timeout) {
        this.service = service;
        this.authType = authType;
        this.reqId = reqId;
        this.token = token;
        this.callbackId = callbackId;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        try {
            this.service.onAuthTokenReceived(this.authType, this.reqId, this.timeout, this.callbackId, this.token);
        } catch (RemoteException ignored) {
        }
    }
}
