package sg.cymeza.voicechat;

import android.os.IBinder;

import sg.cymeza.voicechat.titan.ipc.protox.IPCServerAidlHandler;
import sg.cymeza.voicechat.titan.ipc.protox.IProtoXIpcBridge;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCPushEntity;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCResponseEntity;

/** One binder link to the service's IPC server handler, with the callback binder the server answers on. */
public final class IPCClientBridgeAidlImpl {
    public final IPCServerAidlHandler serverHandler;
    public final IProtoXIpcBridge bridge;
    public final IPCServerAidlHandler.ClientCallback.Stub callback;

    public IPCClientBridgeAidlImpl(IPCServerAidlHandler serverHandler, IProtoXIpcBridge bridge, final IPCClientBridge owner) {
        this.serverHandler = serverHandler;
        this.bridge = bridge;
        this.callback = new IPCServerAidlHandler.ClientCallback.Stub() {
            @Override
            public void onResponse(IPCResponseEntity response) {
                owner.dispatchResponse(response);
            }

            @Override
            public void onPush(IPCPushEntity push) {
                owner.dispatchPush(push);
            }
        };
    }

    public boolean isServerAlive() {
        IBinder binder = serverHandler.asBinder();
        return binder != null && binder.isBinderAlive();
    }
}
