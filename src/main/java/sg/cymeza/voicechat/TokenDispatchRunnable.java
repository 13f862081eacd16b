/*
 * Delivers one progress value to every remote callback registered under the key in the owner's
 * registry. A key with no registered set does nothing.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Set;

public final class TokenDispatchRunnable implements Runnable {
    public final VideoCacheCallback owner;
    public final String key;
    public final float value;

    public TokenDispatchRunnable(VideoCacheCallback owner, String key, float value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        HashMap listeners = owner.registry.listeners;
        String k = key;
        Set<RemoteCallback> observers = (Set<RemoteCallback>) listeners.get(k);
        if (observers == null) return;
        for (RemoteCallback observer : observers) {
            try {
                // A RemoteException from one callback is swallowed, so the loop goes on to the
                // remaining ones.
                observer.onProgress(this.value, k);
            } catch (RemoteException ignored) {
            }
        }
    }
}
