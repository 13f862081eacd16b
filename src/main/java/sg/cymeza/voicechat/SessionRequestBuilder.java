package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class SessionRequestBuilder {

    /** The notification setup: where notifications show and the notifier that posts and cancels them. */
    public static final class Config {
        public NotificationHost host;
        public BaseNotifier notifier;
    }

    public Config config;
    public NotificationHost sessionProvider;

    /**
     * Returns null, after reporting invoke source "8", unless both the host and the notifier are set.
     * Callers must handle null.
     */
    public final NotificationBuilder createSession(String channelId) {
        Config config = this.config;
        NotificationHost host = config.host;
        BaseNotifier notifier = config.notifier;
        if (host != null && notifier != null) {
            NotificationBuilder notificationBuilder = new NotificationBuilder();
            notificationBuilder.actions = new ArrayList<>();
            notificationBuilder.people = new ArrayList<>();
            notificationBuilder.mChannelId = channelId;
            notificationBuilder.smallIcon = 0;
            // The notifier extends the builder (its channels); the host is only checked for
            // presence.
            notificationBuilder.extender = notifier;
            return notificationBuilder;
        }
        InvokeSourceReporter.reportInvokeSource("8");
        return null;
    }

    /**
     * INSTANCE is built when Holder is first accessed. Class initialization makes this happen once
     * across threads.
     */
    public static final class Holder {
        public static final SessionRequestBuilder INSTANCE;

        static {
            SessionRequestBuilder sessionRequestBuilder = new SessionRequestBuilder();
            sessionRequestBuilder.config = new Config();
            INSTANCE = sessionRequestBuilder;
        }
    }
}
