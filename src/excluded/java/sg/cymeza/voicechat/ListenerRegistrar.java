/*
 * Implements Cancelable by asking the stored remote service to remove the listener identified by
 * the stored key.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class ListenerRegistrar implements Cancelable {
    public final RemoteService remoteService;
    public final ListenerHandle.Key listenerKey;

    public ListenerRegistrar(RemoteService remoteService, ListenerHandle.Key listenerKey) {
        this.remoteService = remoteService;
        this.listenerKey = listenerKey;
    }

    @Override
    public final void execute() {
        RemoteService service = this.remoteService;
        ListenerHandle.Key key = this.listenerKey;
        try {
            // Passes true and a new CompletionHolder; a RemoteException is swallowed, so execute
            // returns normally even when the remote call fails.
            service.removeListener(key, true, new CompletionHolder<>());
        } catch (RemoteException e) {
        }
    }
}
