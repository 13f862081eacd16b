/*
 * Holds at most one bitmap reference together with its frame key. Every method except the empty
 * onEntryEvicted synchronises on the instance. Getters hand back cloneOrNull of the stored
 * reference rather than the reference itself, and releaseBitmap closes the stored reference and
 * resets the key.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

/** A cache that only caches a single Bitmap. */
public final class SingleBitmapCache implements AnimationFrameCache {

    public CloseableRef<Bitmap> cachedBitmap;
    /**
     * Key of cachedBitmap; reset to -1 whenever the bitmap is released.
     */
    public int cachedKey;

    @Override
    public final synchronized CloseableRef<Bitmap> getBitmapForKey(int key) {
        if (cachedKey == key) {
            return CloseableRef.cloneOrNull(cachedBitmap);
        }
        return null;
    }

    @Override
    public final void onEntryEvicted(int key, CloseableRef value) {
    }

    @Override
    public final synchronized void clear() {
        releaseBitmap();
    }

    @Override
    public final synchronized CloseableRef popBitmap() {
        // The clone is taken before the finally block releases the stored reference, so the caller
        // receives a copy while the cache empties.
        try {
            return CloseableRef.cloneOrNull(cachedBitmap);
        } finally {
            releaseBitmap();
        }
    }

    @Override
    public final synchronized void putBitmap(int key, CloseableRef bitmap) {
        // Putting a bitmap equal to the one already held leaves the stored reference and key
        // unchanged, even when the new key differs.
        if (bitmap != null && cachedBitmap != null && ((Bitmap) bitmap.get()).equals(cachedBitmap.get())) {
            return;
        }

        CloseableRef.closeQuietly(cachedBitmap);
        // The cache stores its own clone rather than the caller's reference.
        cachedBitmap = CloseableRef.cloneOrNull(bitmap);
        cachedKey = key;
    }

    @Override
    public final synchronized CloseableRef getBitmap() {
        return CloseableRef.cloneOrNull(cachedBitmap);
    }

    @Override
    public final synchronized boolean containsKey(int key) {
        // A matching key is not enough; the stored reference must also pass isValid.
        return key == cachedKey && CloseableRef.isValid(cachedBitmap);
    }

    public final synchronized void releaseBitmap() {
        CloseableRef.closeQuietly(cachedBitmap);
        cachedBitmap = null;
        cachedKey = -1;
    }
}
