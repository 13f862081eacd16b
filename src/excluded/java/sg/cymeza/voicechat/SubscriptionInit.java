/*
 * Its static initializer runs once, on first class initialization, and subscribes a
 * SubscriptionAction wrapped in an ObserverConsumerAdapter to ObservableHolder's state, using the
 * registry from Singletons.
 */
package sg.cymeza.voicechat;

public final class SubscriptionInit {
    public static volatile CameraConfig subscriber;

    static {
        ObservableHolder holder = ObservableHolder.INSTANCE;
        DirectExecutor9 registry = Singletons.getRegistry();
        SubscriptionAction action = new SubscriptionAction();
        holder.getClass();
        ObservableHolder.ObserverConsumerAdapter adapted = new ObservableHolder.ObserverConsumerAdapter<>(action);
        holder.state.subscribe(adapted, registry);
    }

}
