package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;

import sg.cymeza.voicechat.protox.TitanStat;
import sg.cymeza.voicechat.titan.ipc.protox.IPCServer;
import sg.cymeza.voicechat.titan.ipc.protox.IPCServerAidlHandler;
import sg.cymeza.voicechat.titan.ipc.protox.ProtoXIpcHelper;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCRegPushEntity;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCRequestEntity;

/** The service-side handler of the ProtoX IPC link: passes client calls to its IPCServer and keeps the client's callback. */
public final class IpcServerStub extends IPCServerAidlHandler.IPCServerAidlHandlerStub {
    private final IPCServer server;
    public volatile IPCServerAidlHandler.ClientCallback callback;

    public IpcServerStub(IPCServer server) {
        this.server = server;
    }

    /** A client has handed in its callback and that callback's process is still alive. */
    public boolean isConnected() {
        IPCServerAidlHandler.ClientCallback cb = callback;
        if (cb == null) {
            return false;
        }
        IBinder binder = cb.asBinder();
        return binder != null && binder.isBinderAlive();
    }

    @Override
    public void setClientCallback(IPCServerAidlHandler.ClientCallback clientCallback) {
        TitanLogger.Holder.INSTANCE.info("IPCServerBridgeAidlImpl", "client callback set: " + clientCallback);
        callback = clientCallback;
    }

    @Override
    public void sendRequest(IPCRequestEntity request) {
        server.handleRequest(request);
    }

    @Override
    public void regPush(IPCRegPushEntity regPush) {
        server.handleRegPush(regPush);
    }

    @Override
    public byte[] getTitanStatBytes() {
        if (ProtoXIpcHelper.sYYProtoX == null) {
            return null;
        }
        TitanStat stat = ProtoXIpcHelper.sYYProtoX.getTitanStat();
        if (stat == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            stat.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
