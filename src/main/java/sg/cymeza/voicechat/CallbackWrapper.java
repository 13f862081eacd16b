/*
 * Adapts a Kotlin Function1 to Callback7. onResult passes its result straight to the wrapped
 * function and discards the return value.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.albumutils.unify.base.BaseAlbumFragment;

public final class CallbackWrapper implements Callback7 {
   public final Function1 callback;

   public CallbackWrapper(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public final void onResult(Object result) {
      int state = BaseAlbumFragment.DEFAULT_PERMISSION_STATE;
      this.callback.invoke(result);
   }
}
