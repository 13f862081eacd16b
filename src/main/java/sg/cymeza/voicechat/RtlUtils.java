package sg.cymeza.voicechat;

/** Whether the current locale lays text out right to left. */
public final class RtlUtils {
    private RtlUtils() {
    }

    public static boolean isRtl() {
        return LayoutUtils.isRtl();
    }
}
