/*
 * Draws frames of an animated WebP image onto a Canvas through one reusable ARGB bitmap. The
 * constructor reads frame durations, size and per-frame info from the FrameSource's image info.
 * drawFrameAt fetches a frame by index and hands it to drawFrame. drawFrame scales the frame's
 * values to canvasRect, renders into the shared bitmap under the object lock and copies the bitmap
 * to the canvas.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.facebook.animated.webp.WebPFrame;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;

public final class AnimatedWebPDrawable implements MarkerInterface2 {
    public final FrameSource frameSource;
    public Bitmap frameBitmap;
    public final Rect canvasRect;
    public final boolean oneShot;
    public final AnimatedImageInfo frameLoader;
    public final int[] frameDurations;
    public final DrawOptions options;
    public final AnimatedDrawableFrameInfo[] frameInfos;
    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();

    public final void drawFrame(Canvas canvas, FrameHandle frameHandle) {
        // Scale is canvas size over image size: a 400-wide canvasRect over a 200-wide image gives
        // scaleX 2.0, so an x() of 15 becomes 30. The first two values are rounded, the last two
        // truncated by the int cast.
        double scaleX = (double) this.canvasRect.width() / this.frameLoader.getWidth();
        double scaleY = (double) this.canvasRect.height() / this.frameLoader.getHeight();
        WebPFrame frame = (WebPFrame) frameHandle;
        int round = (int) Math.round(frame.x() * scaleX);
        int round2 = (int) Math.round(frame.y() * scaleY);
        int round3 = (int) (frame.w() * scaleX);
        int round4 = (int) (frame.v() * scaleY);
        // frameBitmap is changed only under this monitor, here and in ensureBitmap and
        // releaseBitmap; the nested synchronized call is reentrant.
        synchronized (this) {
            int width2 = this.canvasRect.width();
            int height2 = this.canvasRect.height();
            ensureBitmap(width2, height2);
            frame.renderFrame(round, round2, this.frameBitmap);
            this.srcRect.set(0, 0, width2, height2);
            Rect rect = this.dstRect;
            // The destination keeps the canvas size and is shifted by the third and fourth scaled
            // values, while the source is the whole canvas-sized area of the bitmap.
            rect.set(round3, round4, width2 + round3, height2 + round4);
            canvas.drawBitmap(this.frameBitmap, this.srcRect, rect, null);
        }
    }

    public final void drawFrameAt(int i, Canvas canvas) {
        WebPFrame frame = this.frameLoader.getFrame(i);
        try {
            drawFrame(canvas, frame);
        } finally {
            // Runs in finally, so it happens for the fetched frame even when drawing throws.
            frame.z();
        }
    }

    /**
     * A bitmap at least as large as requested is kept; a smaller one is recycled and replaced by
     * one of exactly the requested size. Erasing to 0 makes it fully transparent, so no pixels of
     * the previous frame remain.
     */
    public final synchronized void ensureBitmap(int i, int i2) {
        Bitmap bitmap = this.frameBitmap;
        if (bitmap != null && (bitmap.getWidth() < i || this.frameBitmap.getHeight() < i2)) {
            releaseBitmap();
        }
        if (this.frameBitmap == null) {
            this.frameBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        }
        this.frameBitmap.eraseColor(0);
    }

    public final synchronized void releaseBitmap() {
        Bitmap bitmap = this.frameBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            // Cleared after recycle so that ensureBitmap allocates a new bitmap rather than
            // reusing a recycled one.
            this.frameBitmap = null;
        }
    }

    public AnimatedWebPDrawable(DrawOptions options, FrameSource frameSource, boolean z) {
        this.options = options;
        this.frameSource = frameSource;
        this.frameLoader = frameSource.imageInfo;
        this.frameDurations = this.frameLoader.getFrameDurations();
        this.options.getClass();
        // durations below 11 ms are replaced by 100 ms
        for (int i = 0; i < this.frameDurations.length; i++) {
            if (this.frameDurations[i] < 11) {
                this.frameDurations[i] = 100;
            }
        }
        int[] iArr = this.frameDurations;
        this.options.getClass();
        for (int i2 = 0; i2 < iArr.length; i2++) {
        }
        int[] iArr2 = this.frameDurations;
        this.options.getClass();
        int[] iArr3 = new int[iArr2.length];
        int i3 = 0;
        for (int i4 = 0; i4 < iArr2.length; i4++) {
            iArr3[i4] = i3;
            i3 += iArr2[i4];
        }
        AnimatedImageInfo animatedImageInfo = this.frameLoader;
        this.canvasRect = new Rect(0, 0, animatedImageInfo.getWidth(), animatedImageInfo.getHeight());
        this.oneShot = z;
        // One info entry per frame index, filled in order from the image info.
        this.frameInfos = new AnimatedDrawableFrameInfo[this.frameLoader.getFrameCount()];
        for (int i5 = 0; i5 < this.frameLoader.getFrameCount(); i5++) {
            this.frameInfos[i5] = this.frameLoader.getFrameInfo(i5);
        }
    }

}
