package sg.cymeza.voicechat;

import android.os.IInterface;

public final class RoomSessionManagerStub implements Transformer3 {
    @Override
    public final Object asInterface(RemoteBinder binder) {
        // Reading the field makes sure the stub class is initialized.
        int stubFlag = RoomSessionManager.Stub.STUB_FLAG;
        // A local implementation under this descriptor is returned directly; otherwise calls go
        // through a proxy that wraps the remote binder.
        IInterface iInterface = binder.queryLocalInterface("sg.dalvadex.live.room.ipc.IRoomSessionManager");
        if (iInterface != null && iInterface instanceof RoomSessionManager) {
            return (RoomSessionManager) iInterface;
        }
        RoomSessionManager.Stub.Proxy2 proxy = new RoomSessionManager.Stub.Proxy2();
        proxy.remote = binder;
        return proxy;
    }
}
