package sg.cymeza.voicechat;

import android.os.RemoteException;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.List;

/**
 * Stateless helper; use INSTANCE.
 */
public final class ChatRoomUsersHelper {
    public static final ChatRoomUsersHelper INSTANCE = new ChatRoomUsersHelper();

    /**
     * An unbound service throws YYServiceUnboundException to the caller; with no manager, or when
     * the remote call fails, the method returns quietly and the listener is never handed over.
     */
    public static void pullChatRoomUsers(int i, long j, int i2, long j2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, String str, boolean z, PullChatRoomUsersListener pullChatRoomUsersListener) throws YYServiceUnboundException {
        ServiceGlobals.ensureBound();
        if (ServiceGlobals.yyService == null) {
            throw new YYServiceUnboundException("purchaseManager YYService is not bound yet");
        }
        IPullRoomInfoManager manager = ServiceGlobals.serviceRegistry.getService(IPullRoomInfoManager.class);
        if (manager != null) {
            try {
                ForwardingCallback3 forwardingCallback = new ForwardingCallback3();
                // The callback registers itself under the listener interface descriptor so the
                // Binder call can reach it.
                forwardingCallback.attachInterface(forwardingCallback, "sg.dalvadex.live.aidl.IPullChatRoomUsersListener");
                forwardingCallback.delegate = pullChatRoomUsersListener;
                manager.pullChatRoomUsers(i, j, i2, j2, i3, i4, i5, i6, i7, i8, i9, str, z, forwardingCallback);
            } catch (RemoteException unused) {
            }
        }
    }
}
