/*
 * Holds the settings of one image capture: the callback, crop rectangle, target size, transform,
 * processor and future. It also builds a tag from the capture info's hash code and a planeList
 * with one zero entry per capture stage.
 */
package sg.cymeza.voicechat;

import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Iterator;

public final class ImageCaptureRequest {
   public final CaptureCallbacks.ImageCaptureCallback callback;
   public final ListenableFuture<Void> completer;
   public final Rect cropRect;
   public final CaptureProcessor processor;
   public final ArrayList<Integer> planeList;
   /**
    * Starts at -1. Nothing in this class changes it, so any other value comes from outside code.
    */
   public int status = -1;
   public final int requestId;
   public final String tag;
   public final int targetHeight;
   public final int targetWidth;
   public final Matrix transform;

   public ImageCaptureRequest(ImageInfo info, CaptureCallbacks.ImageCaptureCallback callback, Rect cropRect, int targetWidth, int targetHeight, Matrix transform, SafeCompleter processor, CallbackToFutureAdapter.x completer, int requestId) {
      this.requestId = requestId;
      this.callback = callback;
      this.targetHeight = targetHeight;
      this.targetWidth = targetWidth;
      this.cropRect = cropRect;
      this.transform = transform;
      this.processor = processor;
      // The tag is the decimal text of info.hashCode(). For example, a hash of 42 gives the tag
      // "42".
      int hash = info.hashCode();
      this.tag = String.valueOf(hash);
      ArrayList planes = new ArrayList();
      this.planeList = planes;
      // Adds one 0 for each capture stage, so planeList.size() equals the stage count. An empty
      // stage list leaves planeList empty.
      Iterator iterator = info.getCaptureStages().iterator();

      while (iterator.hasNext()) {
         ((androidx.camera.core.impl.f) iterator.next()).getClass();
         planeList.add(0);
      }

      this.completer = completer;
   }
}
