/*
 * Adapts a Kotlin one-argument function to Callback7 by handing each result straight to that
 * function.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment;

public final class FunctionConsumer3 implements Callback7 {
   public final Function1 callback;

   public FunctionConsumer3(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public final void onResult(Object result) {
      int defaultIndex = AlbumTabFragment.defaultIndex;
      // The function's return value is discarded, because onResult returns nothing.
      this.callback.invoke(result);
   }
}
