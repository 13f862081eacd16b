package sg.cymeza.voicechat;

import java.util.Map;

import sg.cymeza.voicechat.sdk.push.ClientToken;

/** Reads the push tokens that ClientToken.save stores, one slot per token type. */
public final class TokenStorage {
    private static final String PREFS_NAME = "hamosdk_push_v2";

    private TokenStorage() {
    }

    public static String getTokenJson(int tokenType) {
        return MMKVFactory.INSTANCE.getSharedPreferences(PREFS_NAME).getString("save_token_" + tokenType, null);
    }

    /** The lowest token type that has a token, or -1 when there is none. */
    public static int findValidTokenType(Map<Integer, ClientToken> clientTokens) {
        int selected = -1;
        if (clientTokens == null) {
            return selected;
        }
        for (Map.Entry<Integer, ClientToken> entry : clientTokens.entrySet()) {
            Integer type = entry.getKey();
            if (type != null && type >= 0 && entry.getValue() != null && (selected == -1 || type < selected)) {
                selected = type;
            }
        }
        return selected;
    }
}
