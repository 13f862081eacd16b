package sg.cymeza.voicechat;

/** Keeps the service process's screen on/off receiver registered at start (StartupTask6). */
public final class ScreenStateHolder {
    public static ScreenStateReceiver instance;

    private ScreenStateHolder() {
    }
}
