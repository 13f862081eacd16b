/*
 * Routes request responses and timeouts to onAssignResponse and onAssignTimeout, on the
 * AssignDispatchConfig executor when that config is enabled and inline on the calling thread
 * otherwise.
 */
package sg.dalvadex.live.common.base.callback;

import java.util.concurrent.ThreadPoolExecutor;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.AssignDispatchConfig;

public abstract class RequestAssignCallback<E extends IProtocol> extends RequestCallback<E> {
   public abstract void onAssignResponse(E protocol);

   public abstract void onAssignTimeout();

   public void onResponse(E protocol) {
      // The flag is read on every callback, so a response and a timeout can be dispatched
      // differently if the config changes in between.
      if (AssignDispatchConfig.enabled.getValue()) {
         AssignDispatchConfig.executor.getValue().execute(() -> this.onAssignResponse(protocol));
      } else {
         this.onAssignResponse(protocol);
      }
   }

   public void onTimeout() {
      if (AssignDispatchConfig.enabled.getValue()) {
         AssignDispatchConfig.executor.getValue().execute(() -> this.onAssignTimeout());
      } else {
         this.onAssignTimeout();
      }
   }
}
