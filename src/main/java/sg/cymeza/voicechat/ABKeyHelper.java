package sg.cymeza.voicechat;

import sg.cymeza.voicechat.nerv.ABKey;

/** Names a nerv A/B config key in string config maps by its ordinal, the index nerv keys its A/B configs by. */
public final class ABKeyHelper {
    public static String getABKeyStr(ABKey key) {
        return String.valueOf(key.ordinal());
    }
}
