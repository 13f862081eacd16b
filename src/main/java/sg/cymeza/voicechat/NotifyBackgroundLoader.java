/*
 * Image pipeline subscriber that turns a fetched bitmap into a 48 px high nine-patch background
 * for a notify panel's ImageView. On success it copies and scales the bitmap, then sets the
 * drawable on the UI thread. On failure it draws a circular fallback color on the UI thread
 * instead.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.datasource.AbstractDataSource;

public final class NotifyBackgroundLoader extends BaseBitmapSubscriber {
   public final ImageView imageView;
   public final CommonNotifyPanel helper;
   public final int width;
   public final int height;

   public NotifyBackgroundLoader(ImageView imageView, CommonNotifyPanel helper, int width, int height) {
      this.imageView = imageView;
      this.helper = helper;
      this.width = width;
      this.height = height;
   }

   @Override
   public final void onNewResult(Bitmap bitmap) {
      // Null or recycled bitmaps are ignored, leaving the view's current image in place.
      if (bitmap != null && !bitmap.isRecycled()) {
         Bitmap.Config config = bitmap.getConfig();
         // A bitmap whose pixel format has no Bitmap.Config cannot be copied, so it is skipped.
         if (config == null) {
            return;
         }

         try {
            // A mutable copy is taken so the pipeline's bitmap is never changed by the scaling
            // that follows.
            Bitmap copy = bitmap.copy(config, true);
            float rate = (float)copy.getWidth() / (float)copy.getHeight();
            LogFacade.info("LiveRoomCommonNotifyPanel", "fetchImageBackground copyBitmap width:" + copy.getWidth() + ", height:" + copy.getHeight() + ", bitmapRate:" + rate);
            // Scales to a fixed height of 48 while keeping the aspect ratio. Example: 200x100
            // gives rate 2.0 and newWidth 96, so the bitmap becomes 96x48.
            int newWidth = (int)(48 * rate);
            LogFacade.info("LiveRoomCommonNotifyPanel", "fetchImageBackground newWidth:" + newWidth);
            Bitmap scaled = BitmapUtils3.scaleBitmap(newWidth, 48, copy);
            Drawable background = NinePatchHelper.INSTANCE.createNinePatch(AppUtils4.getResources(), scaled, newWidth);
            ImageView view = this.imageView;
            ThreadUtils2.runOnUi(() -> view.setImageDrawable(background));
            return;
         } catch (Exception e) {
            LogFacade.error("LiveRoomCommonNotifyPanel", "fetchImageBackground Exception:", e);
            return;
         }
      }
   }

   @Override
   public final void onFailureImpl(AbstractDataSource<?> source) {
      ImageView view = this.imageView;
      if (view != null) {
         // The pipeline calls back off the UI thread; the fallback is drawn on it.
         int w = this.width;
         // The size fields are copied into locals so the lambda captures plain values.
         int h = this.height;
         ThreadUtils2.runOnUi(() -> CommonNotifyPanel.setCircularBitmap(view, "#00D2E5", w, h));
      }
   }
}
