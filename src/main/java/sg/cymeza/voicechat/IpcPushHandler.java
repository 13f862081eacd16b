package sg.cymeza.voicechat;

import android.os.RemoteException;

import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCPushEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCResponseEntity;

/** The IPC server's handle on its client process: the client's bridge, through which responses and pushes go back. */
public final class IpcPushHandler {

    /** Client-side receiver of the server's responses and pushes. */
    public interface Bridge {
        /** The binder interface of the client's callback, as the client hands it to the server. */
        String DESCRIPTOR = "sg.cymeza.voicechat.sdk.network.ipc.bridge.IIPCClientAidlBridge";
        int TRANSACTION_HANDLE_RESPONSE = android.os.IBinder.FIRST_CALL_TRANSACTION;
        int TRANSACTION_HANDLE_PUSH = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

        void handleResponse(IPCResponseEntity response) throws RemoteException;

        void handlePush(IPCPushEntity push) throws RemoteException;
    }

    public volatile Bridge bridge;

    public boolean isConnected() {
        return bridge != null;
    }
}
