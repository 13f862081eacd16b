/*
 * Implements Transformer3 for RoomSessionManager; a null binder maps to null.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;

/** Turns a room-session-manager binder into its interface: the same-process implementation or a proxy. */
public final class RoomSessionManagerStub implements Transformer3<RoomSessionManager> {
    @Override
    public final Object transform(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns an object only for a binder in this process registered under
        // that descriptor, and that object is used directly.
        IInterface iInterface = binder.queryLocalInterface("sg.dalvadex.live.room.ipc.IRoomSessionManager");
        if (iInterface instanceof RoomSessionManager) {
            return iInterface;
        }
        // Otherwise calls go through a Proxy that holds the remote binder.
        RoomSessionManager.Stub.Proxy proxy = new RoomSessionManager.Stub.Proxy();
        proxy.remote = binder;
        return proxy;
    }
}
