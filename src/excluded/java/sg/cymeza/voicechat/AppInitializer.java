/*
 * On class load, subscribes an observer adapter to the shared holder's state, passing the registry
 * from Singletons along with it.
 */
package sg.cymeza.voicechat;

public final class AppInitializer {
    public static volatile CameraConfig client;

    static {
        ObservableHolder holder = ObservableHolder.INSTANCE;
        SingletonRegistry config = Singletons.getRegistry();
        // A limiter built with 1 and handed to the observer adapter below.
        ConcurrencyLimiter executor = new ConcurrencyLimiter(1);
        holder.getClass();
        ObservableHolder.ObserverConsumerAdapter observer = new ObservableHolder.ObserverConsumerAdapter(executor);
        holder.state.subscribe(observer, config);
    }
}
