/*
 * Pools bitmaps so that get can hand back a released one before allocating a new one, with
 * currentSize holding the summed allocation size of what bitmapList holds. release adds a bitmap
 * and its size, get takes one out or creates one, and trimTo pops entries until the total fits a
 * target. currentSize is changed only while holding the instance lock.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import com.facebook.common.memory.MemoryTrimType;

public final class BitmapPool implements BitmapResource {
    public int currentSize;
    public final BitmapPool3 bitmapList = new BitmapPool3();
    /**
     * Set to 0 by the constructor, so trim always gets a target of 0 × anything = 0 and pops every
     * entry.
     */
    public final int minimumSize;
    public final int maxSize;
    public final Marker36 tracker;

    public BitmapPool(int maxSize, ZlibCompressUtil zlibCompressUtil) {
        this.minimumSize = 0;
        this.maxSize = maxSize;
        this.tracker = zlibCompressUtil;
    }

    @Override
    public final Bitmap get(int size) {
        Bitmap bitmap;
        synchronized (this) {
            int current = this.currentSize;
            int maximum = this.maxSize;
            // Each get first shrinks the pool down to maxSize.
            if (current > maximum) {
                trimTo(maximum);
            }
            bitmap = this.bitmapList.get(size);
            if (bitmap != null) {
                this.bitmapList.getClass();
                // A reused bitmap leaves the pool, so its size comes off the total.
                this.currentSize -= BitmapUtils2.getAllocationSize(bitmap);
                this.tracker.getClass();
            } else {
                this.tracker.getClass();
                // On a miss, a new bitmap 1 pixel wide and size pixels tall is made; ALPHA_8
                // stores one byte per pixel.
                bitmap = Bitmap.createBitmap(1, size, Bitmap.Config.ALPHA_8);
            }
        }
        return bitmap;
    }

    public final synchronized void trimTo(int targetSize) {
        // Stops early when pop returns null, so currentSize can stay above targetSize once the
        // list runs out.
        while (this.currentSize > targetSize) {
            Bitmap bitmap = this.bitmapList.pop();
            if (bitmap == null) {
                break;
            }
            this.bitmapList.getClass();
            this.currentSize -= BitmapUtils2.getAllocationSize(bitmap);
            this.tracker.getClass();
        }
    }

    @Override
    public final void trim(MemoryTrimType memoryTrimType) {
        trimTo((int) (((double) this.minimumSize) * (1.0d - memoryTrimType.getSuggestedTrimRatio())));
    }

    @Override
    public final void release(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        this.bitmapList.getClass();
        int allocationSize = BitmapUtils2.getAllocationSize(bitmap);
        // A bitmap whose allocation size exceeds maxSize is neither pooled nor counted.
        if (allocationSize <= this.maxSize) {
            this.tracker.getClass();
            this.bitmapList.put(bitmap);
            synchronized (this) {
                this.currentSize += allocationSize;
            }
        }
    }
}
