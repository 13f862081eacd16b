/*
 * Cancel action for PostConfirmDialog. It runs the dialog's onCancel callback only when one is
 * set, then always dismisses the dialog and returns Unit to its Kotlin caller.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.dialog.PostConfirmDialog;

public final class PostConfirmAction implements Function0 {
   public final PostConfirmDialog dialog;


   public PostConfirmAction(PostConfirmDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final Object invoke() {
      PostConfirmDialog target = this.dialog;
      Function0<Unit> cancelAction = target.getOnCancel();
      if (cancelAction != null) {
         cancelAction.invoke();
      }

      target.dismiss();
      return Unit.INSTANCE;
   }
}
