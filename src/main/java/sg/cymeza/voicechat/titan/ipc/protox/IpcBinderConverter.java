/*
 * Turns a raw IBinder into an IProtoXIpcClient. It returns the local object when the binder is
 * in-process and implements the interface, and otherwise a new proxy that sends calls through the
 * binder.
 */
package sg.cymeza.voicechat.titan.ipc.protox;

import android.os.IBinder;
import android.os.IInterface;

import sg.cymeza.voicechat.AidlHelper;

public final class IpcBinderConverter implements AidlHelper.BinderConverter<Object> {
    @Override
    public final Object fromBinder(IBinder binder) {
        int code = IProtoXIpcClient.ProtoXIpcClientStub.defaultCode;
        // The binder must not be null, since queryLocalInterface is called on it directly.
        IInterface iInterface = binder.queryLocalInterface("sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCClient");
        if (iInterface == null || !(iInterface instanceof IProtoXIpcClient)) {
            IProtoXIpcClient.ProtoXIpcClientStub.ProtoXIpcClientProxy proxy = new IProtoXIpcClient.ProtoXIpcClientStub.ProtoXIpcClientProxy();
            proxy.remote = binder;
            return proxy;
        } else {
            return (IProtoXIpcClient) iInterface;
        }
    }
}
