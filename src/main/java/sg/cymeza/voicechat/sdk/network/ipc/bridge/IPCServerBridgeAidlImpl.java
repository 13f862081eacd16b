package sg.cymeza.voicechat.sdk.network.ipc.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import sg.cymeza.voicechat.IpcPushHandler;
import sg.cymeza.voicechat.IpcServerHandler;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.sdk.network.ipc.IPCServer;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCPushEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCRegPushEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCRequestEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCResponseEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCUnRegPushEntity;
import sg.cymeza.voicechat.svcapi.PushCallBack;

/**
 * The service's end of the UI's IPC link (the handler getIPCServerHandler hands out): the UI's
 * requests and push registrations go into the IPCServer, and the callback binder the UI hands in
 * becomes the IPCServer's client bridge, through which responses and pushes go back.
 */
public final class IPCServerBridgeAidlImpl extends IpcServerHandler.Stub {
    private static final String TAG = "IPCServerBridgeAidlImpl";
    public static final int TRANSACTION_SEND_REQUEST = IBinder.FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_REG_PUSH = IBinder.FIRST_CALL_TRANSACTION + 1;
    public static final int TRANSACTION_UNREG_PUSH = IBinder.FIRST_CALL_TRANSACTION + 2;
    public static final int TRANSACTION_SET_CLIENT = IBinder.FIRST_CALL_TRANSACTION + 3;

    private final IPCServer server;
    private IBinder linkedBinder;
    private IBinder.DeathRecipient linkedRecipient;

    public IPCServerBridgeAidlImpl(IPCServer server) {
        this.server = server;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_SEND_REQUEST:
                data.enforceInterface(DESCRIPTOR);
                server.handleRequest(data.readInt() != 0 ? IPCRequestEntity.CREATOR.createFromParcel(data) : null);
                return true;
            case TRANSACTION_REG_PUSH:
                data.enforceInterface(DESCRIPTOR);
                server.handleRegPush(data.readInt() != 0 ? IPCRegPushEntity.CREATOR.createFromParcel(data) : null);
                return true;
            case TRANSACTION_UNREG_PUSH:
                data.enforceInterface(DESCRIPTOR);
                handleUnRegPush(data.readInt() != 0 ? IPCUnRegPushEntity.CREATOR.createFromParcel(data) : null);
                return true;
            case TRANSACTION_SET_CLIENT:
                data.enforceInterface(DESCRIPTOR);
                setClient(data.readStrongBinder());
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /** Drops the push callback kept under the entity's callback code, here and on the linkd connection. */
    private void handleUnRegPush(IPCUnRegPushEntity unRegPush) {
        if (unRegPush == null) {
            LogFacade.error(TAG, "handleUnRegPush got null unRegPushEntity");
            return;
        }
        PushCallBack callback = server.pushCallbacks.remove(unRegPush.callbackCode);
        if (callback != null) {
            server.dispatcher.removePushCallback(callback);
        }
    }

    /** The client's callback binder becomes the server's bridge; it is dropped when the client's process dies. */
    private synchronized void setClient(final IBinder clientBinder) {
        final IpcPushHandler client = server.client;
        if (linkedBinder != null) {
            linkedBinder.unlinkToDeath(linkedRecipient, 0);
            linkedBinder = null;
            linkedRecipient = null;
        }
        if (clientBinder == null) {
            client.bridge = null;
            return;
        }
        final ClientBridgeProxy bridge = new ClientBridgeProxy(clientBinder);
        final IBinder.DeathRecipient recipient = new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                LogFacade.error(TAG, "client binder died");
                if (client.bridge == bridge) {
                    client.bridge = null;
                }
            }
        };
        try {
            clientBinder.linkToDeath(recipient, 0);
        } catch (RemoteException e) {
            LogFacade.error(TAG, "client binder already dead");
            return;
        }
        linkedBinder = clientBinder;
        linkedRecipient = recipient;
        client.bridge = bridge;
        LogFacade.info(TAG, "client bridge set " + clientBinder);
    }

    /** Sends responses and pushes to the client's callback binder, one-way. */
    private static final class ClientBridgeProxy implements IpcPushHandler.Bridge {
        private final IBinder remote;

        ClientBridgeProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public void handleResponse(IPCResponseEntity response) throws RemoteException {
            send(IpcPushHandler.Bridge.TRANSACTION_HANDLE_RESPONSE, response);
        }

        @Override
        public void handlePush(IPCPushEntity push) throws RemoteException {
            send(IpcPushHandler.Bridge.TRANSACTION_HANDLE_PUSH, push);
        }

        private void send(int code, IPCEntity entity) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(IpcPushHandler.Bridge.DESCRIPTOR);
                data.writeInt(1);
                entity.writeToParcel(data, 0);
                remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }
    }
}
