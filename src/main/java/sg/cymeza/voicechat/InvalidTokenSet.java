package sg.cymeza.voicechat;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.HashSet;

/** FCM token access of the push channel: the sender id in use, the tokens the server rejected, and token lookups. */
public final class InvalidTokenSet {
    /** FCM tokens the server has rejected; they are reported as invalid instead of uploaded. */
    public static final HashSet<String> tokens = new HashSet<>();
    public static volatile String senderId;

    private InvalidTokenSet() {
    }

    /** FCM needs Google Play services on the device. */
    public static boolean isAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /** Fetches the FCM token of the sender over the network; call it off the main thread. */
    public static String getToken(String senderId) throws IOException {
        return FirebaseInstanceId.getInstance().getToken(senderId, "FCM");
    }

    /** The token already cached on the device, without a network call; "" when there is none yet. */
    public static String getPushCacheToken(String senderId) {
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            return token != null ? token : "";
        } catch (IllegalStateException e) {
            YYLog.warn("hamo-push", "getPushCacheToken failed for sender " + senderId + ": " + e.getMessage());
            return "";
        }
    }
}
