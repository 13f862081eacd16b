/*
 * Dependency factory that builds a CameraBinding from four providers. Each get() reads the
 * executor, config, registry and monitor providers in that order and passes their values to the
 * constructor. Every call constructs a new CameraBinding; nothing is cached here.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

public final class HlcFactory implements Module {
   public final ValueProvider2<Executor> executorProvider;
   public final ValueProvider2<BindingConfig> configProvider;
   public final ValueProvider2<BindingRegistry> registryProvider;
   public final ValueProvider2<BindingMonitor> monitorProvider;

   /**
    * The registry provider is typed as InstanceProvider here but stored in a ValueProvider2 field,
    * so it must be assignable to ValueProvider2.
    */
   public HlcFactory(ValueProvider2 executorProvider, ValueProvider2 configProvider, InstanceProvider registryProvider, ValueProvider2 monitorProvider) {
      this.executorProvider = executorProvider;
      this.configProvider = configProvider;
      this.registryProvider = registryProvider;
      this.monitorProvider = monitorProvider;
   }

   @Override
   public final Object get() {
      Executor executor = this.executorProvider.get();
      BindingConfig config = this.configProvider.get();
      BindingRegistry registry = this.registryProvider.get();
      BindingMonitor monitor = this.monitorProvider.get();
      return new CameraBinding(executor, config, registry, monitor);
   }
}
