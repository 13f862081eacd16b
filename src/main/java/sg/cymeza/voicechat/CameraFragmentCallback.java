/*
 * Adapts a Kotlin Function1 to the Action1 interface: each call passes its value unchanged to the
 * wrapped function and drops the result.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.albumutils.camera.CameraCaptureFragment;

public final class CameraFragmentCallback implements Action1 {
   public final Function1 callback;

   @Override
   public final void call(Object value) {
      int defaultValue = CameraCaptureFragment.DEFAULT_VALUE;
      this.callback.invoke(value);
   }

   public CameraFragmentCallback(Function1 callback) {
      this.callback = callback;
   }
}
