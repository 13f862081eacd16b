package sg.cymeza.voicechat;

/** The APM core as the stats see it: whether APM is initialized, and the runtime state of this session. */
public final class ApmCore {
    public static final ApmCore instance = new ApmCore();

    private final Session session = new Session();

    private ApmCore() {
    }

    public boolean isInitialized() {
        return Apm.Companion.isInitialized();
    }

    public Session getSession() {
        return session;
    }

    public static final class Session {
        public final RuntimeState runtimeState = new RuntimeState();
    }

    /** A Java crash seen in this session, and whether the app was launched into an activity (null while unknown). */
    public static final class RuntimeState {
        public volatile Throwable javaCrash;
        public volatile Boolean launchedFromActivity;
    }
}
