package sg.cymeza.voicechat;

/** Named SharedPreferences files of the application; the same helpers as PrefsStore. */
public final class PrefsUtils extends PrefsStore {
    private PrefsUtils() {
    }
}
