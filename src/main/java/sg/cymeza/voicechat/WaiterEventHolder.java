package sg.cymeza.voicechat;

/**
 * Wraps a single waiter event in a final field.
 */
public final class WaiterEventHolder {
    public final WaiterEvent event;

    public WaiterEventHolder(WaiterEvent waiterEvent) {
        this.event = waiterEvent;
    }

    /**
     * to String
     *
     * @return All fields included string
     */
    @Override
    public final String toString() {
        return "WaiterEB(" + event + ")";
    }
}
