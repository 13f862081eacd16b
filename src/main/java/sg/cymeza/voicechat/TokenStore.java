package sg.cymeza.voicechat;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Push tokens the server rejected, kept per token type in "hamosdk_push" (FCM ones, type 1, also in
 * InvalidTokenSet so they are not uploaded again), and the log of each token upload result.
 */
public final class TokenStore {
    private static final String TAG = "hamo-push";
    private static final String PREFS = "hamosdk_push";
    private static final String KEY_INVALID = "invalid_tokens_";

    private TokenStore() {
    }

    /** Keeps a rejected token of the given type. */
    public static synchronized void store(int tokenType, String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (tokenType == 1) {
            InvalidTokenSet.tokens.add(token);
        }
        SharedPreferences prefs = MMKVFactory.getSharedPrefs(PREFS);
        Set<String> stored = new HashSet<>(prefs.getStringSet(KEY_INVALID + tokenType, new HashSet<>()));
        if (stored.add(token)) {
            prefs.edit().putStringSet(KEY_INVALID + tokenType, stored).apply();
        }
    }

    /** The server answered an upload with "token rejected". */
    public static void onTokenRejected(int tokenType, String token) {
        YYLog.warn(TAG, "token rejected, tokenType:" + tokenType + ", token:" + token);
        store(tokenType, token);
    }

    /** Logs the result of a token upload: resCode 0 is success, anything else an error code. */
    public static void report(int tokenType, boolean upload, int resCode) {
        YYLog.info(TAG, "token report, tokenType:" + tokenType + ", upload:" + upload + ", resCode:" + resCode);
    }
}
