/*
 * Holds the suspended state of ConnectedState.handlePushTimeout between resumptions: the owning
 * machine, the last resumed result, the step label and values saved across suspension points.
 * invokeSuspend stores the result, marks the label and re-enters handlePushTimeout with this
 * continuation.
 */
package sg.dalvadex.live.call.session;

import sg.cymeza.voicechat.CoroutineCallback;
import sg.cymeza.voicechat.CoroutineContinuation;

public final class CallStateMachineContinuation extends CoroutineContinuation {
   public final CallStateMachine.ConnectedState machine;
   public Object result;
   public int label;
   public CallSessionManager.CallStartParam startParam;
   public CallStateMachine.ConnectedState connectedState;

   public CallStateMachineContinuation(CallStateMachine.ConnectedState machine, CoroutineCallback<? super CallStateMachineContinuation> callback) {
      super((CoroutineCallback) callback);
      this.machine = machine;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags the continuation as being resumed.
      this.label |= Integer.MIN_VALUE;
      result = CallStateMachine.ConnectedState.handlePushTimeout(this.machine, null, this);
      return result;
   }
}
