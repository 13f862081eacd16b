/*
 * Routes a click by the kind it was built with: 0 treats target as the eye-match notify dialog and
 * closes it, and any other kind passes target to WebDelegate's back-press handler. The target's
 * runtime type must fit the kind, or the cast throws.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.match.eye.notify.EyeMatchNotifyDialog;

public final class ClickRouter implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public ClickRouter(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (kind) {
         case 0:
            // The dialog's close button: reported as a close of dialog 22, then dismissed.
            new DialogShownReporter().reportBasicDialog("3", "22");
            ((EyeMatchNotifyDialog)target).doDismiss();
            return;
         default:
            WebDelegate.handleBackPress((WebDelegate)target);
            return;
      }
   }
}
