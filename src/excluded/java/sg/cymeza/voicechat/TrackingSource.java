/*
 * Source wrapper that copies every chunk it reads into a cache sink. If a read fails, the cache
 * request is aborted; at end of input the sink is closed. The failed flag ensures the cache write
 * is finished only once, either by abort or by close. close drains the rest of the input so the
 * cache can complete, and aborts if draining fails.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class TrackingSource implements StreamSource {
    public final BufferedSourceBuffer source;
    public final CacheRequest closeListener;
    public final ByteSink buffer;
    /**
     * Becomes true once the cache write has been ended in either way, which stops a second abort
     * or close.
     */
    public boolean failed;

    public TrackingSource(BufferedSourceBuffer bufferedSourceBuffer, HttpResponseCache.CacheRequestImpl cacheRequest, RealBufferedSink realBufferedSink) {
        this.source = bufferedSourceBuffer;
        this.closeListener = cacheRequest;
        this.buffer = realBufferedSink;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        try {
            long read;
            try {
                // the read below may throw IOException without declaring it
                if (false) {
                    throw (IOException) null;
                }
                read = this.source.read(sink, byteCount);
            } catch (IOException e) {
                // Only the first read failure aborts the cache request; the exception is always
                // rethrown to the reader.
                if (!this.failed) {
                    this.failed = true;
                    ((HttpResponseCache.CacheRequestImpl) this.closeListener).abort();
                }
                throw e;
            }
            ByteSink buffer = this.buffer;
            // At end of input the cache sink is closed once, and -1 is passed through.
            if (read == -1L) {
                if (!this.failed) {
                    this.failed = true;
                    buffer.close();
                }
                return -1L;
            }
            // The bytes just read are the last read bytes of sink. If sink held 100 bytes and 20
            // were read, they start at offset 120 - 20 = 100.
            sink.write(buffer.buffer2(), sink.size - read, read);
            buffer.emitAll();
            return read;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public okio.Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public void close() throws IOException {
        // While the cache is still open, the remaining body is drained for at most 100 ms so the
        // cached copy can complete. A timeout or an IOException aborts it instead.
        if (!this.failed) {
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            boolean discarded = false;
            try {
                // discard may throw IOException without declaring it
                if (false) {
                    throw (IOException) null;
                }
                discarded = IoUtils.discard(this, 100, timeUnit);
            } catch (IOException unused) {
            }
            if (!discarded) {
                this.failed = true;
                ((HttpResponseCache.CacheRequestImpl) this.closeListener).abort();
            }
        }
        // The wrapped source is closed on every path, whatever happened to the cache.
        this.source.close();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
