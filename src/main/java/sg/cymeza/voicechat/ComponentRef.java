package sg.cymeza.voicechat;

/** Holds a component so that a posted task (TaskRunnable6, kind 6) can tell it to refresh later. */
public final class ComponentRef {
    public final Refreshable component;

    public ComponentRef(Refreshable component) {
        this.component = component;
    }
}
