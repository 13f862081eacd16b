/*
 * Runnable that delivers a stored result code to a user info listener and swallows any
 * RemoteException from that call.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class RemoteCallRunnable8 implements Runnable {
    public final UserInfoListener6 callback;
    public final int resultCode;

    public RemoteCallRunnable8(UserInfoListener6 callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }

    public final void run() {
        try {
            // The code sent is the one captured at construction.
            callback.onUserInfoResult(resultCode);
        } catch (RemoteException e) {
            // the remote side is gone; nothing left to notify
        }
    }
}
