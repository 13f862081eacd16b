package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class SessionRequestBuilder {

    public ViewStateHolder config;
    public NotificationHost sessionProvider;

    /**
     * Returns null, after reporting invoke source "8", unless both views are set. Callers must
     * handle null.
     */
    public final NotificationBuilder createSession(String channelId) {
        ViewStateHolder config = this.config;
        ViewHandle primaryView = config.primaryView;
        BaseNotifier secondaryView = config.secondaryView;
        if (primaryView != null && secondaryView != null) {
            NotificationBuilder notificationBuilder = new NotificationBuilder();
            notificationBuilder.actions = new ArrayList<>();
            notificationBuilder.people = new ArrayList<>();
            notificationBuilder.channelId = channelId;
            notificationBuilder.icon = 0;
            // Only the secondary view becomes the listener; the primary view is just checked for
            // presence.
            notificationBuilder.listener = secondaryView;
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
            sessionRequestBuilder.config = new ViewStateHolder(new DelegatingProvider());
            INSTANCE = sessionRequestBuilder;
        }
    }
}
