/*
 * Adapts a remote IConfigListener to ConfigCallbacks.Listener: onReady calls onConfigUpdated, and
 * onProgress passes its status to onConfigStatus unchanged. A RemoteException from the remote side
 * is caught and dropped, so it never reaches the code that fires the callbacks.
 */
package sg.cymeza.voicechat.titan.antiban.config;

import android.os.RemoteException;

import sg.cymeza.voicechat.ConfigCallbacks;
import sg.cymeza.voicechat.IConfigListener;

public final class RemoteListenerWrapper implements ConfigCallbacks.Listener {

    public final IConfigListener listener;

    public RemoteListenerWrapper(final IConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReady() {
        try {
            // If the remote process has gone away this call fails, and the event is lost without
            // an error.
            this.listener.onConfigUpdated();
        }
        catch (RemoteException ex) {}
    }

    @Override
    public final void onProgress(final int n) {
        try {
            this.listener.onConfigStatus(n);
        }
        catch (RemoteException ex) {}
    }
}
