/*
 * Completion handler run with a Throwable, such as one given on cancellation. It unregisters the
 * stored callback from the CallManager singleton. If the continuation is still active, it then
 * resumes it with a null success result.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResumeOnFailure implements Function1 {
   public final BoolResumeCallback callback;
   public final Continuation<Boolean> continuation;

   public ResumeOnFailure(BoolResumeCallback callback, CancellableContinuation continuation) {
      this.callback = callback;
      this.continuation = continuation;
   }

   @Override
   public final Object invoke(Object arg) {
      Throwable cause = (Throwable)arg;
      CallManager.getInstance().removeCallback(this.callback);
      Continuation<Boolean> continuation = this.continuation;
      // Resuming is skipped once the continuation is no longer active, which avoids resuming it a
      // second time.
      if (ContinuationUtilsKt.isActive(continuation)) {
         arg = Result.constructor_impl((Object)null);
         continuation.resumeWith(arg);
      }

      return Unit.INSTANCE;
   }
}
