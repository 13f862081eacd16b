/*
 * A singleton that holds shared bubble image state, including a static image cache built with size
 * 15. It also checks that a data source has produced a usable bitmap. The check tests, in order,
 * that the source has finished, that its result reference is valid, that the image is a
 * BitmapFrame, and that its bitmap exists and is not recycled. The first test that fails logs its
 * reason under the BubbleManager# tag and returns false.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import com.facebook.datasource.AbstractDataSource;
import kotlinx.coroutines.Job;

public final class BubbleImageCache extends BaseViewModel {
    public static Job bitmapPool;
    public static BubbleModel decoderCache;
    public static final BubbleImageCache INSTANCE = new BubbleImageCache();
    public static final BitmapLruCache<String, CloseableReference<CloseableImage>> imageCache = new BitmapLruCache<>(15);

    public interface ImageCallback {
        void onImageReady(CloseableReference ref);
    }

    private BubbleImageCache() {
    }

    public static final boolean isBitmapValid(BubbleImageCache bubbleImageCache, AbstractDataSource abstractDataSource) {
        if (!abstractDataSource.isFinished()) {
            LogFacade.error("BubbleManager#", "dataSource is not finish");
            return false;
        }
        CloseableReference closeableReference = (CloseableReference) abstractDataSource.getResult();
        if (closeableReference == null || !closeableReference.isValid()) {
            LogFacade.error("BubbleManager#", "ref invalid");
            return false;
        }
        CloseableImage closeableImage = (CloseableImage) closeableReference.get();
        if (closeableImage == null || !(closeableImage instanceof BitmapFrame)) {
            LogFacade.error("BubbleManager#", "CloseableImage invalid");
            return false;
        }
        Bitmap bitmap = ((BitmapFrame) closeableImage).getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            return true;
        }
        LogFacade.error("BubbleManager#", "bitmap invalid");
        return false;
    }
}
