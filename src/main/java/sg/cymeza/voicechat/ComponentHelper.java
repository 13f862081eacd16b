package sg.cymeza.voicechat;

/** What a screen's component helper holds: the bus its components register on, their parameter registry and the host wrapper. */
public interface ComponentHelper {
    ComponentBusImpl getComponentBus();

    NoOpMarker getComponent();

    ServiceRegistry getServiceRegistry();

    default PostComponentBus getBus() {
        return getComponentBus();
    }

    /** The host wrapper, typed as the component that reads it expects. */
    @SuppressWarnings("unchecked")
    default <V extends NoOpMarker> V getView() {
        return (V) getComponent();
    }
}
