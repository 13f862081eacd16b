/*
 * Supplies RGB_565 bitmaps one pixel wide whose height is half the requested value rounded up
 * (get(5) gives 1×3); trim does nothing and release recycles the bitmap.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import com.facebook.common.memory.MemoryTrimType;

public final class BitmapPool2 implements BitmapResource {

    @Override
    public final Object get(int i) {
        return Bitmap.createBitmap(1, (int) Math.ceil(i / 2.0), Bitmap.Config.RGB_565);
    }

    @Override
    public final void trim(MemoryTrimType memoryTrimType) {
    }

    @Override
    public final void release(Object obj) {
        ((Bitmap) obj).recycle();
    }
}
