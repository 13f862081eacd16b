/*
 * Holds the arguments for one onCheckResultWithMessage call on a ResultService, so the call can be
 * handed to an executor or handler as a Runnable.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class RemoteCallRunnable10 implements Runnable {
    public final ResultService remote;
    public final int code;
    public final byte[] payload;
    public final byte[] extra;
    public final String tag;

    public RemoteCallRunnable10(ResultService remoteService, int requestCode, byte[] data, byte[] extraData, String flag) {
        remote = remoteService;
        code = requestCode;
        payload = data;
        extra = extraData;
        tag = flag;
    }

    @Override
    public final void run() {
        try {
            // A RemoteException from the binder call is swallowed, so a failed delivery goes
            // unnoticed by whoever ran this.
            remote.onCheckResultWithMessage(code, payload, extra, tag);
        } catch (RemoteException ignored) {
        }
    }
}
