/*
 * Image-pipeline subscriber that turns one load into a bitmap for the listener. It passes a 1.5x
 * enlarged copy of the delivered image, or the decoded default resource when the image is null or
 * recycled or the request fails.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

public final class IconLoadCallback extends BaseBitmapDataSubscriber {
    public final Context context;
    public final int defaultRes;
    public final BitmapConsumer listener;

    public IconLoadCallback(BitmapConsumer bitmapConsumer, Context context, int defaultRes) {
        this.listener = bitmapConsumer;
        this.context = context;
        this.defaultRes = defaultRes;
    }

    @Override
    public final void onNewResultImpl(Bitmap bitmap) {
        Bitmap result;
        BitmapConsumer bitmapConsumer = this.listener;
        if (bitmap == null || bitmap.isRecycled()) {
            result = BitmapFactory.decodeResource(this.context.getResources(), this.defaultRes);
        } else {
            // The delivered bitmap belongs to the pipeline, so scaling works from a mutable copy;
            // if the copy cannot be made, the listener is never called.
            Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
            if (copy == null || copy.isRecycled()) {
                return;
            }
            Matrix matrix = new Matrix();
            // Scaling about the top-left corner with filtering turns a 100x80 image into 150x120.
            matrix.setScale(1.5f, 1.5f, 0.0f, 0.0f);
            result = Bitmap.createBitmap(copy, 0, 0, copy.getWidth(), copy.getHeight(), matrix, true);
        }
        bitmapConsumer.accept(result);
    }

    @Override
    public final void onFailureImpl(DataSource dataSource) {
        Bitmap fallback = BitmapFactory.decodeResource(this.context.getResources(), this.defaultRes);
        this.listener.accept(fallback);
    }
}
