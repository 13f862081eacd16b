package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;

/** Builds the IPullRoomInfoManager for a service binder: the same-process implementation or a proxy. */
public final class PullRoomInfoProxyCreator implements Transformer3<Object> {
    @Override
    public Object transform(IBinder binder) {
        IInterface local = binder.queryLocalInterface("sg.dalvadex.live.aidl.IPullRoomInfoManager");
        if (local instanceof IPullRoomInfoManager) {
            return local;
        }
        IPullRoomInfoManager.PullRoomInfoManagerStub.PullRoomInfoManagerProxy proxy =
                new IPullRoomInfoManager.PullRoomInfoManagerStub.PullRoomInfoManagerProxy();
        proxy.remote = binder;
        return proxy;
    }
}
