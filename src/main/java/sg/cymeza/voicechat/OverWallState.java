package sg.cymeza.voicechat;

/**
 * Whether the LBS link runs in over-wall mode, where a connect cycle only tries the resolved LBS
 * hosts through proxies (WifiStep0) instead of the full step lists. Off unless switched on.
 */
public final class OverWallState {
    public static volatile boolean active;

    private OverWallState() {
    }
}
