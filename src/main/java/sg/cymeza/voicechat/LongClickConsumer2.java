/*
 * Consumes every long click on its view by returning true and doing nothing else.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class LongClickConsumer2 implements View.OnLongClickListener {

   @Override
   public final boolean onLongClick(View v) {
      int i = NoticeViewHolder.ZERO;
      return true;
   }
}
