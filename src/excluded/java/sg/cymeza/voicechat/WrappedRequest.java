package sg.cymeza.voicechat;

/**
 * Carries the listener slots alongside the registration and the int passed to the superclass.
 */
public final class WrappedRequest extends RegistrationRequest {
    public final ListenerSlots slots;

    public WrappedRequest(ListenerSlots listenerSlots, ListenerRegistration listenerRegistration, int i) {
        super(listenerRegistration, i);
        this.slots = listenerSlots;
    }
}
