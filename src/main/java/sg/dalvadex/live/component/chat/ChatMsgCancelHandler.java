/*
 * Runs when the coroutine waiting on the long-click dialog is cancelled. It logs an error and
 * resumes the continuation with ConfirmAction.NOOP and the current shared uid list, so the waiter
 * still gets an answer. Unlike ChatMsgDismissListener, it leaves the shared list in place.
 */
package sg.dalvadex.live.component.chat;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.cymeza.voicechat.AppLog;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;
import sg.cymeza.voicechat.CoroutineResumeKt;
import sg.dalvadex.live.component.chat.ChatMsgLongClickDialog.Companion.ConfirmAction;

public final class ChatMsgCancelHandler implements Function1<Throwable, Unit> {
   public final Continuation<Pair<? extends ChatMsgLongClickDialog.Companion.ConfirmAction, ? extends List<Integer>>> continuation ;

   public ChatMsgCancelHandler(CancellableContinuation cancellableContinuation) {
      this.continuation = cancellableContinuation;
   }

   @Override
   public final Unit invoke(Throwable th) {
      AppLog.error("ChatMsgLongClickDialog", "show dialog but invokeOnCancellation(exception)!");
      Pair pair = new Pair( ConfirmAction.NOOP, ChatMsgLongClickDialog.Companion.getUidList());
      Continuation<Pair<? extends ChatMsgLongClickDialog.Companion.ConfirmAction, ? extends List<Integer>>> continuation = this.continuation;
      CoroutineResumeKt.resumeResultSafely(pair, continuation);
      return Unit.INSTANCE;
   }
}
