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

    /** The service's default (visitor) uid; null when unbound or the call fails. */
    public UidWrapper getVisitorUid() {
        PushBinder binder = delegate;
        if (binder == null) {
            return null;
        }
        try {
            return binder.getDefaultUid();
        } catch (RemoteException e) {
            return null;
        }
    }

    /** Registers the push token of the given type and region for the uid with the push service. */
    public void uploadToken(UidWrapper uid, String token, short tokenType, String region, IIntCallback callback) {
        PushBinder binder = delegate;
        if (binder == null) {
            return;
        }
        try {
            binder.registerPush(uid, token, tokenType, region, callback);
        } catch (RemoteException e) {
            PushManager2.logError("uploadToken failed: " + e);
        }
    }

    /**
     * Uploads the client's push tokens for the uid (deleteUid's tokens are dropped) with the
     * selection type, client version and token-set version; the callback gets the server's answer.
     */
    public void uploadTokens(UidWrapper uid, UidWrapper deleteUid, int selectType, int versionCode, int version, ArrayList<?> tokens, ITokenUploadCallback callback) {
        PushBinder binder = delegate;
        if (binder == null) {
            return;
        }
        try {
            binder.uploadToken(uid, deleteUid, selectType, versionCode, version, new ArrayList<>(tokens), callback);
        } catch (RemoteException e) {
            PushManager2.logError("uploadTokens failed: " + e);
        }
    }
}
