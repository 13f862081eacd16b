package sg.cymeza.voicechat;

public final class SessionHolder {
    public static SessionManager manager;
    public static UserSession getSession() {
        return SessionProvider.get().currentSession();
    }
    /**
     * Volatile, so a write on one thread is seen by reads on others.
     */
    public static volatile boolean initialized = false;
}
