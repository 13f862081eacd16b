/*
 * Submits one ThumbnailFetchProducer per request to the executor. The task gets this producer, so
 * it can query the shared ContentResolver, along with the consumer and the listener, id and
 * request from the producer context.
 */
package sg.cymeza.voicechat;

import android.content.ContentResolver;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.concurrent.Executor;

public final class ThumbnailProducer implements ImageProducer<CloseableReference<CloseableImage>> {
    public final Executor executor;
    public final ContentResolver contentResolver;

    public ThumbnailProducer(Executor executor, ContentResolver contentResolver) {
        this.executor = executor;
        this.contentResolver = contentResolver;
    }

    @Override
    public final void produceResults(ImageConsumer<CloseableReference<CloseableImage>> consumer, ProducerContext producerContext) {
        ImageLoggerListener listener = producerContext.getProducerContext();
        String str = producerContext.getId();
        ImageRequest request = producerContext.getImageRequest();
        ThumbnailFetchProducer thumbnailFetchProducer = new ThumbnailFetchProducer(this, consumer, listener, str, listener, str, request);
        // Cancellation from the producer context is forwarded to the task. The callback is
        // registered before execute, so the task can be cancelled from the moment it is queued.
        producerContext.setCallback(new EmptyCallback() {
            @Override
            public final void onCancel() {
                thumbnailFetchProducer.cancel();
            }
        });
        this.executor.execute(thumbnailFetchProducer);
    }
}
