/*
 * Callback7 adapter that passes each result unchanged to a Kotlin Function1.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;


public final class ResultDispatcher4 implements Callback7 {
   public final int id;
   public final Function1 callback;

   public ResultDispatcher4(int id, Function1 callback) {
      this.id = id;
      this.callback = callback;
   }

   @Override
   public final void onResult(Object result) {
      int id = this.id;
      Function1 callback = this.callback;
      // Every case, including the default, invokes the same callback with the same result, so id
      // does not change what happens.
      switch (id) {
         case 0: {
            callback.invoke(result);
            return;
         }
         case 1: {
            callback.invoke(result);
            return;
         }
         case 2: {
            callback.invoke(result);
            return;
         }
         default: {
            callback.invoke(result);
            return;
         }
      }
   }
}
