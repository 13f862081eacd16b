package sg.cymeza.voicechat;

import android.content.SharedPreferences;

/** The saved push token of one type and the region it was issued for, as kept in the "hamosdk_push" prefs ("" when none). */
public final class PushToken {
    public final String token;
    public final String region;

    public PushToken(String token, String region) {
        this.token = token;
        this.region = region;
    }

    public static PushToken load(int tokenType) {
        SharedPreferences prefs = PrefsProvider.get("hamosdk_push");
        return new PushToken(prefs.getString("save_token_type_" + tokenType, ""),
                prefs.getString("save_token_region_type_" + tokenType, ""));
    }
}
