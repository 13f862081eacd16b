package sg.cymeza.voicechat;

/** State of the HTTP library's update session, which decides whether foreground changes reach the clients. */
public final class UpdateManager {
    /** 1 when the HTTP clients follow foreground changes. */
    public volatile int updateState;
    /** Nonzero while an update runs; foreground changes are then ignored by the stats. */
    public volatile int updateType;

    /** The session object the http config hands out; it belongs to one UpdateManager. */
    public static final class UpdateSession {
        public final UpdateManager this$0;

        public UpdateSession(UpdateManager manager) {
            this.this$0 = manager;
        }
    }
}
