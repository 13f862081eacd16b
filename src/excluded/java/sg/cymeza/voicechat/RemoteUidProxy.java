package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.ArrayList;

import sg.cymeza.voicechat.sdk.push.UidWrapper;

/**
 * Client-side handle on the push service's binder. Connection listeners kept in items are added to
 * every new delegate; calls made while no live delegate is set do nothing.
 */
public final class RemoteUidProxy {
    public ArrayList<ConnStatListener> items;
    private volatile PushBinder delegate;

    public synchronized void setDelegate(PushBinder binder) {
        delegate = binder;
        if (binder == null || items == null) {
            return;
        }
        for (ConnStatListener listener : items) {
            try {
                binder.addListener(listener);
            } catch (RemoteException e) {
                PushManager2.logError("setDelegate addListener failed: " + e);
            }
        }
    }

    public boolean isBinderAlive() {
        PushBinder binder = delegate;
        return binder != null && binder.asBinder() != null && binder.asBinder().isBinderAlive();
    }

    public boolean isLinkdConnected() {
        PushBinder binder = delegate;
        if (binder == null) {
            return false;
        }
        try {
            return binder.isConnected();
        } catch (RemoteException e) {
            return false;
        }
    }

    public UidWrapper getCurrentUid() {
        PushBinder binder = delegate;
        if (binder == null) {
            return null;
        }
        try {
            return binder.getUidWrapper();
        } catch (RemoteException e) {
            return null;
        }
    }

    /** Unbinds the uid from push on the server side, which drops its tokens. */
    public void removeTokens(UidWrapper uid, IIntCallback callback) {
        PushBinder binder = delegate;
        if (binder == null) {
            return;
        }
        try {
            binder.unbindClient(uid, callback);
        } catch (RemoteException e) {
            PushManager2.logError("removeTokens failed: " + e);
        }
    }
}
