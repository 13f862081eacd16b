package sg.cymeza.voicechat;

/**
 * Simple holder pairing a {@link SessionState3} with {@link Marker39}.
 */
public final class SessionBundle {
    public final SessionState3 session;
    public final Marker39 marker;

    public SessionBundle(ServiceContext context, SessionState3 session, DeviceInfo deviceInfo) {
        this.session = session;
        // deviceInfo is stored as the marker, so DeviceInfo must implement Marker39.
        this.marker = deviceInfo;
    }
}
