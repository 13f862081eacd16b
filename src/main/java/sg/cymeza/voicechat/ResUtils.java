package sg.cymeza.voicechat;

/** Resource lookups on the application context; the same helpers as NewResourceUtils. */
public final class ResUtils extends NewResourceUtils {
    private ResUtils() {
    }
}
