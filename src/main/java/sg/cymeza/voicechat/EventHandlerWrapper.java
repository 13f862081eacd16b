package sg.cymeza.voicechat;

/** Holds the app's event hook for the environment collector. */
public final class EventHandlerWrapper {
    public final CollectorEventHandler handler;

    public EventHandlerWrapper(CollectorEventHandler handler) {
        this.handler = handler;
    }
}
