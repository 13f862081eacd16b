/*
 * Returns the push token for a sender id, or null in any of these cases: the call is made outside
 * the main process, InvalidTokenSet is unavailable, the token is empty, the token is in the
 * invalid set, or the lookup throws.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

public final class PushTokenHelper {
    public static String getValidToken(Context context, String senderId) {
        if (!PushManager2.isMainProcess()) {
            AppLog.info("hamo-push", "getValidToken in non-ui process");
            return null;
        }
        if (!InvalidTokenSet.isAvailable(context)) {
            return null;
        }
        try {
            String token = InvalidTokenSet.getToken(senderId);
            AppLog.info("hamo-push", "getValidToken senderId=" + senderId + ", token=" + token);
            // Example: a token already listed in InvalidTokenSet.tokens yields null even though
            // getToken returned it.
            return (TextUtils.isEmpty(token) || InvalidTokenSet.tokens.contains(token)) ? null : token;
        } catch (Exception e) {
            AppLog.errorWithThrowable("hamo-push", "getValidToken failed", e);
            return null;
        }
    }
}
