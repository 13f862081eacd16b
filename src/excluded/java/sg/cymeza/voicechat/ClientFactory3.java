/*
 * Lazily builds one process-wide TransportComponent from an Android Context and hands out the
 * ClientFactory3 it references. initialize must run before getInstance, or getInstance throws
 * IllegalStateException. Repeated initialize calls keep the first component. newTransportFactory
 * picks the encodings for a target and pairs them with a "cct" event source.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public final class ClientFactory3 implements Marker35 {

   /**
    * Volatile so the unlocked first check in initialize sees a component fully built under the
    * class lock.
    */
   public static volatile TransportComponent instance;

   public final TimestampSource primaryExecutor;

   public final TimestampSource secondaryExecutor;

   public final ResultListener6 transportConfig;

   public final ListPresenter clock;

   public ClientFactory3(TimestampSource primaryExecutor, TimestampSource secondaryExecutor, ResultListener6 transportConfig, ListPresenter clock, CameraBinding binding) {
      super();
      this.primaryExecutor = primaryExecutor;
      this.secondaryExecutor = secondaryExecutor;
      this.transportConfig = transportConfig;
      this.clock = clock;
      // Throws NullPointerException here if binding is null, before any task is queued.
      binding.getClass();
      WorkManagerTaskExecutor task = new WorkManagerTaskExecutor(binding, 2);
      // Building the factory queues one WorkManagerTaskExecutor on the binding's own executor, so
      // when it runs depends on that executor.
      binding.executor.execute(task);
   }

   public static void initialize(Context context) {
      if (instance == null) {
         synchronized (ClientFactory3.class) {
            // Second check under the lock, so two racing callers build only one component.
            if (instance == null) {
               TransportComponent.Builder builder = new TransportComponent.Builder();
               builder.context = context;
               instance = builder.build();
            }
         }
      }
   }

   public static ClientFactory3 getInstance() {
      TransportComponent component = instance;
      if (component != null) {
         ClientFactory3 factory = component.ref.get();
         return factory;
      } else {
         throw new IllegalStateException("Not initialized!");
      }
   }

   public final CharsetSupportedFactory newTransportFactory(MarkerInterfaceA target) {
      Set encodings;
      // EncodingAwareTarget targets get a read-only view of the shared supported set; any other
      // target gets only "proto".
      if (target instanceof EncodingAwareTarget) {
         encodings = Collections.unmodifiableSet(MarkerInterfaceA.supportedEncodings);
      } else {
         encodings = Collections.singleton(new TransportEncoding("proto"));
      }

      SimpleEventSource.Builder builder = EventSource.builder();
      builder.setName("cct");
      builder.extras = target.getExtras();
      SimpleEventSource source = builder.build();
      return new CharsetSupportedFactory(encodings, source, this);
   }
}
