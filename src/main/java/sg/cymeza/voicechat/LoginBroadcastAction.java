package sg.cymeza.voicechat;

/** The login broadcasts that room-side receivers follow: the login uid changed, and local logout. */
public final class LoginBroadcastAction implements FeatureMarker2 {
    public static final LoginBroadcastAction INSTANCE = new LoginBroadcastAction();

    private LoginBroadcastAction() {
    }
}
