package sg.cymeza.voicechat;

import android.content.SharedPreferences;

/**
 * Push-token state kept in the "hamosdk_push" prefs: saved tokens per type, the proto-fallback
 * flag, the invalid-token flag and the upload/report times.
 */
public final class TokenRefresher {
    private static final String PREFS = "hamosdk_push";
    private static final String SERVICE_PREFS = "hamosdk_push_service";

    private TokenRefresher() {
    }

    private static SharedPreferences prefs() {
        return PrefsProvider.get(PREFS);
    }

    /** Reads the flag from the current process's prefs, where setTokenProtoFallback writes it. */
    public static boolean isProtoFallback() {
        String name = AppContextHolder2.isMainProcess() ? PREFS : SERVICE_PREFS;
        return PrefsProvider.get(name).getBoolean("token_proto_fallback", false);
    }

    /** The saved token of a type (1 FCM, 2 vendor, 31 vivo, 32 oppo); "" when none. */
    public static String getToken(int tokenType) {
        return prefs().getString("save_token_type_" + tokenType, "");
    }

    public static void setTokenInvalid(boolean invalid) {
        prefs().edit().putBoolean("invalid_token_existed_this_device_uidd", invalid).apply();
    }

    /** Records when a token upload last finished, successfully or not. */
    public static void recordTime(long timeMillis) {
        prefs().edit().putLong("token_upload_ts", timeMillis).apply();
    }

    public static void setReportTimestamp(long timeMillis) {
        prefs().edit().putLong("token_report_ts", timeMillis).apply();
    }

    /** Uploads the tokens again; force first drops the upload records so unchanged tokens go too. */
    public static void refresh(boolean force) {
        if (force) {
            PushTokenManager.INSTANCE.clearUploadTokens();
        }
        PushTokenManager.INSTANCE.refreshTokenUpload();
    }
}
