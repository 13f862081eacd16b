/*
 * When the class is first loaded, subscribes a new ExtensionConsumer, wrapped in an observer
 * adapter, to the shared holder's state, passing the registry from Singletons.
 */
package sg.cymeza.voicechat;

public final class ExtensionRegistrar {

  public static volatile CameraConfig registry;

  static {
    ObservableHolder holder = ObservableHolder.INSTANCE;
    ServiceRegistry serviceRegistry = Singletons.getRegistry();
    ExtensionConsumer consumer = new ExtensionConsumer();
    ObservableHolder.ObserverConsumerAdapter adapter = new ObservableHolder.ObserverConsumerAdapter<>(consumer);
    holder.state.subscribe(adapter, serviceRegistry);
  }
}
