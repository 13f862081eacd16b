/*
 * Runs an image decode on an executor and passes the result back to the caller. produceResults
 * builds a DecodeTask that carries the consumer, the context's listener, producerName() and the
 * request. It registers a CancelFetch callback on the context, so cancelling the request cancels
 * that task, and then submits the task. The task calls the subclass's decodeRequest off the
 * calling thread. decodeStream is a helper that copies an input stream into a pooled buffer and
 * wraps it in a ChatMessage.
 */
package sg.cymeza.voicechat;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

/**
 * Producer that loads an image request on an executor and reports the result to the listener.
 */
public abstract class BaseImageFetchProducer implements ImageProducer<ChatMessage> {

    public final Executor executor;
    public final BufferFactory pools;

    public abstract String producerName();

    public BaseImageFetchProducer(Executor executor, BufferFactory pools) {
        this.executor = executor;
        this.pools = pools;
    }

    public abstract ChatMessage decodeRequest(ImageRequest rr) throws IOException;

    public final ChatMessage decodeStream(InputStream is, int len)
            throws IOException {
        CloseableReference ref = null;
        try {
            PooledBuffer buf;
            // A length of zero or less means the size is unknown, so the overload without a size
            // is used; otherwise len is passed as a size hint.
            if (len <= 0)
                buf = pools.newByteBufferFromStream(is);
            else
                buf = pools.newByteBufferFromStream(is, len);

            ref = CloseableReference.of(buf);
            return new ChatMessage(ref);
        } finally {
            IoCloseUtils.closeUnchecked(is);
            CloseableReference.closeQuietly(ref);
        }
    }

    @Override
    public final void produceResults(
            ResultConsumer<ChatMessage> consumer,
            ImageRequestState context) {

        ImageLoggerListener listener =
                context.getProducerContext();
        final String requestId = context.getId();
        final ImageRequest request = context.getImageRequest();

        final DecodeTask fetchState =
                new DecodeTask(this, consumer, listener, producerName(), requestId, request, listener, requestId);

        // The cancel callback is registered before the task is queued, so a cancel that arrives
        // once the task is queued can reach it.
        context.setCallback(new CancelFetch(fetchState));
        executor.execute(fetchState);
    }
}
