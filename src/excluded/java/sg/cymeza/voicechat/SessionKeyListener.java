/*
 * Stores a session state and a key for use as a shake listener, and declares no methods of its
 * own.
 */
package sg.cymeza.voicechat;

public final class SessionKeyListener implements ShakeSensorListener.ShakeListener {
    public final SessionState session;
    public final String key;

    public SessionKeyListener(SessionState session, String key) {
        this.session = session;
        this.key = key;
    }
}
