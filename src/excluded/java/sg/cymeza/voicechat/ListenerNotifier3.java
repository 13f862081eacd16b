/*
 * Runnable that takes every callback pending for one package out of the shared registry and
 * reports the stored result code to each through onError.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Set;

public final class ListenerNotifier3 implements Runnable {
    public final PendingRegistry pendingRegistry;
    public final String packageName;
    public final int resultCode;

    public ListenerNotifier3(PendingRegistry pendingRegistry, String str, int i) {
        this.pendingRegistry = pendingRegistry;
        this.packageName = str;
        this.resultCode = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap pending = this.pendingRegistry.registry.pending;
        String str = this.packageName;
        // The set is removed, not read, so each set is notified at most once; a package with no
        // entry makes this a no-op.
        Set set = (Set) pending.remove(str);
        if (set == null) {
            return;
        }
        for (RemoteCallback callback : (Set<RemoteCallback>) set) {
            try {
                // A RemoteException from one callback is ignored, so the loop still reaches the
                // rest.
                callback.onError(this.resultCode, str);
            } catch (RemoteException ignored) {
            }
        }
    }
}
