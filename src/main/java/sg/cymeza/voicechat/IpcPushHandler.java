package sg.cymeza.voicechat;

import android.os.RemoteException;

import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCPushEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCResponseEntity;

/** The IPC server's handle on its client process: the client's bridge, through which responses and pushes go back. */
public final class IpcPushHandler {

    /** Client-side receiver of the server's responses and pushes. */
    public interface Bridge {
        void handleResponse(IPCResponseEntity response) throws RemoteException;

        void handlePush(IPCPushEntity push) throws RemoteException;
    }

    public volatile Bridge bridge;

    public boolean isConnected() {
        return bridge != null;
    }
}
