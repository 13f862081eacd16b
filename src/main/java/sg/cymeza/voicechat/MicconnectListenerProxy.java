/*
 * Forwards each MicconnectListener callback to the listener held in delegate, passing the
 * arguments through unchanged. delegate is a public field that can be replaced or cleared at any
 * time. While it is null, void callbacks are silently dropped and the two getters return null. A
 * RemoteException thrown by the delegate propagates to the proxy's caller.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.Map;

import sg.dalvadex.live.room.SessionState;
import sg.dalvadex.live.room.controllers.micconnect.data.MediaIndexInfo;

public final class MicconnectListenerProxy extends MicconnectListener.DefaultImpl {
    /**
     * Neither volatile nor guarded by a lock. Each method reads it once into a local, so a change
     * between the null check and the call cannot cause a NullPointerException there.
     */
    public MicconnectListener delegate;

    @Override
    public final void onMicconnectSeatChanged(int seat, int userData1, int userData2, final int userData3, final long userSign) throws RemoteException {
        MicconnectListener listener = delegate;
        if (listener != null) {
            listener.onMicconnectSeatChanged(seat, userData1, userData2, userData3, userSign);
        }
    }

    @Override
    public final void onMicconnectMessage(int timestamp, final int source, final long session, final int requestId, final String data, final boolean flag) throws RemoteException {
        MicconnectListener listener = delegate;
        if (listener != null) {
            listener.onMicconnectMessage(timestamp, source, session, requestId, data, flag);
        }
    }

    @Override
    public final void onMicconnectStatus(final int timestamp, int source, long sourceId, final int listenerId, byte targetValue, boolean flag, final boolean flag2) throws RemoteException {
        MicconnectListener listener = delegate;
        if (listener != null) {
            listener.onMicconnectStatus(timestamp, source, sourceId, listenerId, targetValue, flag, flag2);
        }
    }

    @Override
    public final void onMicconnectTimeUpdate(final int remainSeconds, final long sourceSid, final int callerId, final int userIndex) throws RemoteException {
        MicconnectListener listener = delegate;
        if (listener != null) {
            listener.onMicconnectTimeUpdate(remainSeconds, sourceSid, callerId, userIndex);
        }
    }

    @Override
    public final SessionState getSessionState() throws RemoteException {
        MicconnectListener listener = delegate;
        // Returns null rather than any default session state when no delegate is attached, so
        // callers must handle a null result.
        return listener != null ? listener.getSessionState() : null;
    }

    @Override
    public final void onMicconnectKicked(final int uid) throws RemoteException {
        MicconnectListener listener = delegate;
        if (listener != null) {
            listener.onMicconnectKicked(uid);
        }
    }

    @Override
    public final void notifyAdjustBanInfo(final Map map) throws RemoteException {
        MicconnectListener listener = delegate;
        if (listener != null) {
            listener.notifyAdjustBanInfo(map);
        }
    }

    @Override
    public final void onMicconnectMuteStateChanged(final int timestamp, final int source, final long session, int speaker, boolean audio, final boolean video) throws RemoteException {
        MicconnectListener listener = delegate;
        if (listener != null) {
            listener.onMicconnectMuteStateChanged(timestamp, source, session, speaker, audio, video);
        }
    }

    @Override
    public final void onUnsupportedMicconnectReceive(final int version) throws RemoteException {
        MicconnectListener listener = delegate;
        if (listener != null) {
            listener.onUnsupportedMicconnectReceive(version);
        }
    }

    @Override
    public final MediaIndexInfo getMediaIndexInfo() throws RemoteException {
        MicconnectListener listener = delegate;
        // Like getSessionState, yields null while no delegate is set.
        return listener != null ? listener.getMediaIndexInfo() : null;
    }
}
