package sg.cymeza.voicechat;

import android.text.TextUtils;

/** The "@nickname " text that starts a reply in the chat input. */
public final class MentionUtils {
    private MentionUtils() {
    }

    public static String getMentionString(String nickname) {
        return "@" + (nickname == null ? "" : nickname) + " ";
    }

    public static String toMention(String nickname) {
        return getMentionString(nickname);
    }

    /** Null when there is no nickname to mention. */
    public static String formatMention(String nickname) {
        return TextUtils.isEmpty(nickname) ? null : getMentionString(nickname);
    }
}
