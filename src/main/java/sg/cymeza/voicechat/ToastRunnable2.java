/*
 * Runnable that builds and shows a Toast from the application context with fixed gravity and
 * duration. The x and y offsets are always 0. Depending on ToastHelper.canShowDirectly, the toast
 * is shown here or passed to ToastHelper.showOnMainThread.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.widget.Toast;

public final class ToastRunnable2 implements Runnable {
   public final CharSequence text;
   public final int duration;
   public final int xOffset;
   public final int yOffset;
   public final int gravity;

   /**
    * Only gravity, duration and text can be chosen; the offsets are fixed at 0.
    */
   public ToastRunnable2(int duration, int gravity, CharSequence text) {
      this.text = text;
      this.duration = duration;
      this.gravity = gravity;
      this.xOffset = 0;
      this.yOffset = 0;
   }

   @Override
   public final void run() {
      boolean direct = ToastHelper.canShowDirectly();
      int yOffset = this.yOffset;
      int xOffset = this.xOffset;
      int gravity = this.gravity;
      int duration = this.duration;
      CharSequence text = this.text;
      if (direct) {
         Toast toast = Toast.makeText(AppContext2.get(), text, duration);
         // Only on API 25 does the toast go through ToastReflection.hookHandler before it is shown.
         if (Build.VERSION_CODES.N_MR1 == Build.VERSION.SDK_INT) {
            ToastReflection.hookHandler(toast);
         }

         toast.setGravity(gravity, xOffset, yOffset);
         toast.show();
      } else {
         // The toast is still built and positioned here, but ToastHelper.showOnMainThread decides
         // when it is shown.
         Toast toast = Toast.makeText(AppContext2.get(), text, duration);
         toast.setGravity(gravity, xOffset, yOffset);
         ToastHelper.showOnMainThread(toast);
      }

   }
}
