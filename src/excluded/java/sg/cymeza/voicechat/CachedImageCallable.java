/*
 * Loads one image for a cache key. It checks the fetcher's staging area first and, on a miss,
 * reads the bytes from the network and wraps them in a ChatMessage. The shared flag is checked for
 * cancellation before the lookup, and an interrupt after loading discards the result. Every exit
 * path, normal or thrown, calls Trace2.mark.
 */
package sg.cymeza.voicechat;

import com.facebook.common.memory.PooledByteBuffer;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CachedImageCallable implements Callable {

    public final ImageFetcher fetcher;

    public final AtomicBoolean cancelled;

    public final UriKeyed cacheKey;

    public CachedImageCallable(ImageFetcher fetcher, AtomicBoolean cancelled, UriPattern cacheKey) {
        this.fetcher = fetcher;
        this.cancelled = cancelled;
        this.cacheKey = cacheKey;
    }

    @Override
    public final Object call() throws Exception {
        UriKeyed cacheKeyFinal = this.cacheKey;
        ImageFetcher fetcher = this.fetcher;
        ChatMessage result;
        try {
            Trace2.mark();
            // Checked once, before touching the staging area; a cancellation that arrives later
            // does not stop the network read.
            if (this.cancelled.get()) {
                throw new CancellationException();
            }
            result = fetcher.stagingArea.get(cacheKeyFinal);
        } catch (Throwable th) {
            Trace2.mark();
            throw th;
        }
        Marker marker = fetcher.marker;
        try {
            if (result != null) {
                AppLogger2.logVerboseObject(ImageFetcher.class, cacheKeyFinal.getKey(), "Found image for %s in staging area");
                marker.getClass();
            } else {
                AppLogger2.logVerboseObject(ImageFetcher.class, cacheKeyFinal.getKey(), "Did not find image for %s in staging area");
                marker.getClass();
                result = null;
                try {
                    // A null buffer means nothing was loaded, so the callable returns null rather
                    // than an image.
                    PooledByteBuffer byteBuffer = ImageFetcher.fetchFromNetwork(fetcher, cacheKeyFinal);
                    if (byteBuffer == null) {
                        Trace2.mark();
                        return null;
                    }
                    CloseableReference of = CloseableReference.of(byteBuffer);
                    ChatMessage image;
                    // The reference is closed in finally even if construction fails, releasing
                    // this method's hold on the pooled buffer.
                    try {
                        image = new ChatMessage(of);
                    } finally {
                        CloseableReference.closeQuietly(of);
                    }
                    result = image;
                } catch (Exception ignored) {
                    // A failed read is treated as a cache miss.
                    Trace2.mark();
                    return null;
                }
            }
            // Thread.interrupted also clears the interrupt flag; the loaded image is closed before
            // throwing so it is not left open.
            if (Thread.interrupted()) {
                AppLogger2.logger.warn(2);
                result.close();
                throw new InterruptedException();
            }
        } catch (Throwable th) {
            Trace2.mark();
            throw th;
        }
        Trace2.mark();
        return result;
    }
}
