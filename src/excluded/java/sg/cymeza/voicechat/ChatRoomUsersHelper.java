package sg.cymeza.voicechat;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzhm;
import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.List;

/**
 * Stateless helper; use INSTANCE.
 */
public final class ChatRoomUsersHelper implements ValueProvider3 {
    public static final ChatRoomUsersHelper INSTANCE = new ChatRoomUsersHelper();

    /**
     * Escapes bytes C-style: quote, apostrophe and backslash get a backslash, 7 to 13 get letter
     * escapes, and other bytes outside 32..126 become three octal digits, e.g. 200 gives \310.
     */
    public static String escapeBytes(zzhm bytes) {
        // Capacity is the input length; escapes make the builder grow past it.
        StringBuilder builder = new StringBuilder(bytes.zzb());
        for (int i = 0; i < bytes.zzb(); i++) {
            int b = bytes.zza(i);
            if (b == 34) {
                builder.append("\\\"");
            } else if (b != 39) {
                if (b != 92) {
                    switch (b) {
                        case 7:
                            builder.append("\\a");
                            break;
                        case 8:
                            builder.append("\\b");
                            break;
                        case 9:
                            builder.append("\\t");
                            break;
                        case 10:
                            builder.append("\\n");
                            break;
                        case 11:
                            builder.append("\\v");
                            break;
                        case 12:
                            builder.append("\\f");
                            break;
                        case 13:
                            builder.append("\\r");
                            break;
                        default:
                            // Non-printable bytes are written as octal escapes.
                            if (b < 32 || b > 126) {
                                builder.append('\\');
                                // The & 3 keeps the first digit in 0..3, so even a sign-extended
                                // negative value yields exactly three octal digits.
                                builder.append((char) (((b >>> 6) & 3) + 48));
                                builder.append((char) (((b >>> 3) & 7) + 48));
                                b = (b & 7) + 48;
                            }
                            builder.append((char) b);
                            break;
                    }
                } else {
                    builder.append("\\\\");
                }
            } else {
                builder.append("\\'");
            }
        }
        return builder.toString();
    }

    /**
     * If the service is unbound, has no manager, or the remote call fails, the method returns
     * quietly and the listener is never handed over.
     */
    public static void pullChatRoomUsers(int i, long j, int i2, long j2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, String str, boolean z, PullChatRoomUsersListener pullChatRoomUsersListener) {
        try {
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
        } catch (YYServiceUnboundException unused2) {
        }
    }

    @Override
    public Object get() {
        List list = Callbacks.entries;
        return Integer.valueOf((int) ((UserSession) SessionHolder.current.get()).readValue());
    }
}
