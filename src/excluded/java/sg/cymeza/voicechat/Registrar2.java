/*
 * When the class loads, a listener adapter wrapping a new CameraConfigFactory is registered once
 * on the shared ObservableHolder and delivered through the registry's executor.
 */
package sg.cymeza.voicechat;

public final class Registrar2 {
    /**
     * Volatile, so a write made on one thread is seen by readers on other threads.
     */
    public static volatile CameraConfig instance;

    static {
        ObservableHolder holder = ObservableHolder.INSTANCE;
        DirectExecutor9 executor = Singletons.getRegistry();

        CameraConfigFactory factory = new CameraConfigFactory(0);
        ObservableHolder.ObserverConsumerAdapter adapter = new ObservableHolder.ObserverConsumerAdapter<>(factory);
        holder.listeners.addListener(adapter, executor);
    }
}
