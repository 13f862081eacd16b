/*
 * Takes the bitmap decoded for PicFragment's network load, keeps a mutable copy and posts it to
 * the main thread, where it becomes the photo view's image and the progress bar is hidden.
 */
package sg.dalvadex.live.widget.picture;

import android.graphics.Bitmap;
import android.view.View;

import com.facebook.datasource.AbstractDataSource;

import sg.cymeza.voicechat.BaseBitmapSubscriber;
import sg.cymeza.voicechat.FrescoCacheMonitor;

public final class PicImageSubscriber extends BaseBitmapSubscriber {
    public final PicFragment fragment;

    @Override
    public final void onFailureImpl(AbstractDataSource abstractDataSource) {
    }

    public PicImageSubscriber(PicFragment picFragment) {
        this.fragment = picFragment;
    }

    @Override
    public final void onNewResult(Bitmap bitmap) {
        Bitmap bitmap2;
        // Null or recycled bitmaps are dropped, leaving the progress bar shown.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        try {
            // The copy keeps the source config; on OutOfMemoryError the image caches are trimmed
            // and the copy retried as RGB_565, at two bytes per pixel.
            bitmap2 = bitmap.copy(bitmap.getConfig(), true);
        } catch (OutOfMemoryError unused) {
            FrescoCacheMonitor.trimImageCaches();
            bitmap2 = bitmap.copy(Bitmap.Config.RGB_565, true);
        }
        final Bitmap result = bitmap2 != null ? bitmap2 : bitmap;
        // This runs on the IO executor, so view changes go through the fragment's mainHandler,
        // inherited from its base class.
        this.fragment.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PicImageSubscriber.this.fragment.photoView.setImageBitmap(result);
                PicImageSubscriber.this.fragment.progressBar.setVisibility(View.GONE);
                PicImageSubscriber.this.fragment.getClass();
            }
        });
    }
}
