package sg.cymeza.voicechat;

/** Colors, drawables and strings of the application's resources; the same helpers as NewResourceUtils. */
public final class ResHelper extends NewResourceUtils {
    private ResHelper() {
    }
}
