/*
 * When the long-click dialog closes, resumes its waiting coroutine with the dialog's pending
 * action and the shared uid list, then sets that list to null.
 */
package sg.dalvadex.live.component.chat;

import android.content.DialogInterface;

import java.util.List;

import kotlin.Pair;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;
import sg.cymeza.voicechat.CoroutineResumeKt;

public final class ChatMsgDismissListener implements DialogInterface.OnDismissListener {
   public final Continuation<Pair<? extends ChatMsgLongClickDialog.Companion.ConfirmAction, ? extends List<Integer>>> continuation;
   public final ChatMsgLongClickDialog dialog;

   public ChatMsgDismissListener(CancellableContinuation cancellableContinuation, ChatMsgLongClickDialog chatMsgLongClickDialog) {
      this.continuation = cancellableContinuation;
      this.dialog = chatMsgLongClickDialog;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      // The list is read into the pair before it is cleared. The waiter gets the values held when
      // the dialog closed, and the next dialog starts with no list.
      Pair pair = new Pair(this.dialog.getPendingAction(), ChatMsgLongClickDialog.Companion.getUidList());
      Continuation<Pair<? extends ChatMsgLongClickDialog.Companion.ConfirmAction, ? extends List<Integer>>> continuation = this.continuation;
      CoroutineResumeKt.resumeResultSafely(pair, continuation);
      ChatMsgLongClickDialog.Companion.setUidList(null);
   }
}
