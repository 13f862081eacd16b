/*
 * Passes each accepted value to a Kotlin Function1. The kind fixed at construction only picks a
 * switch branch.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.call.com.CallStateViewComponent;
import sg.dalvadex.live.information.page.GenderInfoFragment;

public final class ValueConsumer4 implements ResultConsumer {
   public final int kind;
   public final Function1 consumer;


   public ValueConsumer4(int pos, Function1 function1) {
      this.kind = pos;
      this.consumer = function1;
   }

   @Override
   public final void accept(Object obj) {
      int pos = this.kind;
      Function1 ref = this.consumer;
      String tag;
      // Every branch, default included, ends by passing obj unchanged to the function. Cases 0 and
      // 1 first read a static field of another class.
      switch (pos) {
         case 0:
            tag = CallStateViewComponent.moduleTag;
            ref.invoke(obj);
            break;
         case 1:
            pos = GenderInfoFragment.REQUEST_CODE;
            ref.invoke(obj);
            break;
         case 2:
            ref.invoke(obj);
            break;
         default:
            ref.invoke(obj);
      }
   }
}
