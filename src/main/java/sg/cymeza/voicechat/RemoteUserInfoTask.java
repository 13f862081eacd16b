/*
 * Runnable that pushes a batch of user ids and their info maps to a remote listener.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import com.yy.sdk.protocol.userinfo.AppUserInfoMap;

public final class RemoteUserInfoTask implements Runnable {
    public final UserInfoListener6 remote;
    public final int[] ids;
    public final AppUserInfoMap[] infos;

    public RemoteUserInfoTask(UserInfoListener6 remote, int[] ids, AppUserInfoMap[] infos) {
        this.remote = remote;
        this.ids = ids;
        this.infos = infos;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A RemoteException, for example from a dead remote process, is swallowed, so the update
        // is simply dropped.
        try {
            this.remote.onUserInfoUpdated(this.ids, this.infos);
        } catch (RemoteException unused) {
        }
    }
}
