/*
 * Pool of reusable bitmaps keyed by allocation byte count. put accepts only mutable, non-recycled
 * bitmaps, records them in activeItems and files them in a size-keyed free list. get takes one
 * bitmap from the bucket of exactly the requested size, marks that bucket as newest, stops
 * tracking the bitmap and returns it cleared.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

public final class BitmapPool3 extends ObjectPool4<Bitmap> {

	/**
	 * Null, recycled and immutable bitmaps are all rejected; the last two are also logged.
	 */
	public static boolean isReusable(Bitmap b) {
		if (b == null) return false;
		if (b.isRecycled()) {
			AppLogger2.logErrorTagged("BitmapPoolBackend", "Cannot reuse a recycled bitmap: %s", b);
			return false;
		}
		if (!b.isMutable()) {
			AppLogger2.logErrorTagged("BitmapPoolBackend", "Cannot reuse an immutable bitmap: %s", b);
			return false;
		}
		return true;
	}

	public final void put(Object o) {
		Bitmap b = (Bitmap) o;
		if (isReusable(b)) {
			boolean added;
			synchronized (this) {
				// If add returns false, the bitmap is already tracked, so a duplicate put does not
				// enter the free list twice.
				added = this.activeItems.add(b);
			}
			if (added) {
				int size = b.getAllocationByteCount();
				this.freeList.put(size, b);
			}
		}
	}

	public final Bitmap get(int minimumSize) {
		KeyedLinkedQueue<Bitmap> freeList = this.freeList;
		Object value;
		synchronized (freeList) {
			// The match is exact: a request for 4096 bytes only finds bitmaps whose allocation
			// byte count was 4096, never larger ones.
			KeyedLinkedQueue.Entry<Bitmap> bucket = freeList.entriesByKey.get(minimumSize);
			if (bucket == null) {
				value = null;
			} else {
				value = bucket.values.pollFirst();
				// move the bucket to the head of the LRU list
				if (freeList.newest != bucket) {
					freeList.unlink(bucket);
					KeyedLinkedQueue.Entry<Bitmap> head = freeList.newest;
					if (head == null) {
						freeList.newest = bucket;
						freeList.oldest = bucket;
					} else {
						bucket.older = head;
						head.newer = bucket;
						freeList.newest = bucket;
					}
				}
			}
		}
		// Untracking happens outside the free-list lock, after the bitmap has left its bucket.
		this.untrack(value);
		Bitmap b = (Bitmap) value;
		if (b != null && isReusable(b)) {
			// Filling with 0 makes every pixel transparent, so a reused bitmap carries no old
			// image.
			b.eraseColor(0);
			return b;
		} else {
			return null;
		}
	}
}
