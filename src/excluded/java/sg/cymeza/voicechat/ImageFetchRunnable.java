/*
 * Defers one request to a producer: run builds a fresh ProducerConsumer bound to the stored
 * fetcher and both contexts, wraps the image request with the producer context, and hands the pair
 * to fetcher.producer.produce.
 */
package sg.cymeza.voicechat;

import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Passes an image request and a new consumer to the wrapped producer.
 */
public final class ImageFetchRunnable implements Runnable {
    public final ExecutorProducer fetcher;

    public final CallerContext callerContext;

    public final ProducerContext producerContext;

    public final ImageRequest request;

    public ImageFetchRunnable(ExecutorProducer executorProducer, CallerContext callerContext, ProducerContext producerContext, ImageRequest imageRequest) {
        this.fetcher = executorProducer;
        this.callerContext = callerContext;
        this.producerContext = producerContext;
        this.request = imageRequest;
    }

    @Override
    public final void run() {
        ExecutorProducer executorProducer = this.fetcher;
        CallerContext callerContext = this.callerContext;
        ProducerContext producerContext = this.producerContext;
        // A new consumer is created on every run, so running this twice starts two independent
        // produce calls that share the same contexts.
        executorProducer.producer.produce(
            executorProducer.new ProducerConsumer(callerContext, producerContext),
            new RequestContext(this.request, producerContext));
    }
}
