/*
 * When run, delivers a stored result code to a client-info result listener and discards any
 * RemoteException, so the runnable never throws one.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class ServiceCallTask2 implements Runnable {
    public final int code;
    public final IClientInfoResultListener service;

    public ServiceCallTask2(IClientInfoResultListener service, int code) {
        this.service = service;
        this.code = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.service.onResultCode(this.code);
        } catch (RemoteException ignored) {
        }
    }
}
