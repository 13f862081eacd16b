package sg.cymeza.voicechat;

/** Joins log message parts into one string. */
public final class CameraSessionHelper {
    private CameraSessionHelper() {
    }

    public static String concatParts(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
