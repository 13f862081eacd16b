/*
 * Wraps a micconnect listener in a Binder stub. Each event callback returns at once after posting
 * to the main thread a task that carries this wrapper and the event arguments. The two getters
 * instead query the wrapped listener synchronously on the calling Binder thread.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.Map;

import sg.dalvadex.live.room.SessionState;
import sg.dalvadex.live.room.controllers.micconnect.data.MediaIndexInfo;

public final class MainThreadCallback2 extends MicconnectListener.Stub {

    /**
     * All instances share one handler on the main looper, so tasks run in the order they were
     * posted, across wrappers.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MicconnectListener remote;

    public MainThreadCallback2(MicconnectListener micconnectListener) {
        this.remote = micconnectListener;
    }

    @Override
    public final void notifyAdjustBanInfo(Map map) {
        mainHandler.post(new DispatchTask2(2, this, map));
    }

    @Override
    public final MediaIndexInfo getMediaIndexInfo() throws RemoteException {
        // Not posted: a RemoteException from the wrapped listener reaches the caller directly.
        return this.remote.getMediaIndexInfo();
    }

    @Override
    public final SessionState getSessionState() throws RemoteException {
        return this.remote.getSessionState();
    }

    @Override
    public final void onMicconnectKicked(int i) {
        mainHandler.post(new BinderIntCallTask(this, i));
    }

    @Override
    public final void onMicconnectMessage(int sid, int curSeats, long totalSeats, int nonce, String message, boolean forceNew) {
        mainHandler.post(new RemoteCallTask6(this, sid, curSeats, totalSeats, nonce, message, forceNew));
    }

    @Override
    public final void onMicconnectMuteStateChanged(int sid, int curSeats, long totalSeats, int nonce, boolean muted, boolean forceNew) {
        mainHandler.post(new MuteStateChangedTask(this, sid, curSeats, totalSeats, nonce, muted, forceNew));
    }

    @Override
    public final void onMicconnectSeatChanged(int sid, int curSeats, int totalSeats, int nonce, long timestamp) {
        // Arguments go to the task in the order sid, curSeats, timestamp, totalSeats, nonce, which
        // differs from the callback's own parameter order.
        mainHandler.post(new RemoteCallTask3(this, sid, curSeats, timestamp, totalSeats, nonce));
    }

    @Override
    public final void onMicconnectStatus(int sid, int curSeats, long totalSeats, int nonce, byte status, boolean muted, boolean forceNew) {
        mainHandler.post(new RemoteCallRunnable6(this, sid, curSeats, totalSeats, nonce, status, muted, forceNew));
    }

    @Override
    public final void onMicconnectTimeUpdate(int sid, long timestamp, int curSeats, int totalSeats) {
        // Here too curSeats is passed before timestamp, unlike the callback's parameter order.
        mainHandler.post(new RemoteCallTask7(this, sid, curSeats, timestamp, totalSeats));
    }

    @Override
    public final void onUnsupportedMicconnectReceive(int state) {
        mainHandler.post(new UnsupportedMicRunnable(this, state));
    }
}
