/*
 * Routes each pushed protocol message to onAssignPush, on the AssignDispatchConfig executor when
 * that config is enabled and directly on the calling thread otherwise.
 */
package sg.dalvadex.live.common.base.callback;

import java.util.concurrent.ThreadPoolExecutor;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.AssignDispatchConfig;

public abstract class AssignPushCallBack<E extends IProtocol> extends PushCallBack<E> {
   public abstract void onAssignPush(E protocol);

   public void onPush(E protocol) {
      if (AssignDispatchConfig.enabled.getValue()) {
         AssignDispatchConfig.executor.getValue().execute(() -> this.onAssignPush(protocol));
      } else {
         this.onAssignPush(protocol);
      }
   }
}
