package sg.cymeza.voicechat;

/** Process-wide debug switches; a release run keeps them off. */
public final class DebugFlags {
    public static boolean enabled;
    public static final boolean LOG_TOUCH = false;

    private DebugFlags() {
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static boolean getEanbled() {
        return enabled;
    }
}
