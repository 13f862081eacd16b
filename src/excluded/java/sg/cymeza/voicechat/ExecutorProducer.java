/*
 * Passes each request to the inner producer through ExecutorConsumer, which forwards results,
 * failures and progress unchanged and watches each result's status for flag 32. When that flag is
 * set and the request state is a SettableRequestState, it marks the state as refetching and
 * submits a RefetchRunnable with a rebuilt request to the executor. Cancellations arriving while
 * the flag is set are dropped.
 */
package sg.cymeza.voicechat;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.Executor;

public final class ExecutorProducer implements ImageProducer<ImageRef<DecodedImage>> {
    public final Executor executor;
    public final ImageProducer<ImageRef<DecodedImage>> producer;

    public ExecutorProducer(Executor executor, com.facebook.imagepipeline.producers.z producer) {
        super();
        // getClass on a null executor throws NullPointerException, so a missing executor fails at
        // construction instead of at the first refetch.
        executor.getClass();
        this.executor = executor;
        this.producer = producer;
    }

    @Override
    public final void produce(ImageConsumer<ImageRef<DecodedImage>> consumer, ImageRequestState context) {
        ExecutorConsumer wrapper = new ExecutorConsumer(consumer, context);
        this.producer.produce(wrapper, context);
    }

    public final class ExecutorConsumer implements ImageConsumer<ImageRef<DecodedImage>> {
        public final ImageRequestState context;
        /**
         * volatile so onCancellation sees the value onNewResult wrote even when the two run on
         * different threads.
         */
        public volatile boolean isLast;
        public final ImageConsumer<ImageRef<DecodedImage>> producerConsumer;

        public ExecutorConsumer(ImageConsumer<ImageRef<DecodedImage>> producerConsumer2, ImageRequestState context) {
            super();
            this.producerConsumer = producerConsumer2;
            this.context = context;
        }

        @Override
        public final void onCancellation() {
            // Dropped only while the latest result carried flag 32; otherwise cancellation goes
            // downstream.
            if(!this.isLast) {
                this.producerConsumer.onCancellation();
            }
        }

        @Override
        public final void onFailure(Throwable t) {
            this.producerConsumer.onFailure(t);
        }

        @Override
        public final void onNewResult(int i, Object newResult) {
            ImageRef result = (ImageRef)newResult;
            // The result is forwarded before isLast is updated, so downstream receives it even
            // when a refetch follows; a later result without flag 32 sets isLast back to false.
            this.producerConsumer.onNewResult(i, result);
            this.isLast = StatusFlags.hasFlag(i, 32);
            if(this.isLast) {
                ImageRequestState context = this.context;
                if(context instanceof SettableRequestState) {
                    ((SettableRequestState)context).onRefetch();
                    ExecutorProducer outer = ExecutorProducer.this;
                    ImageConsumer<ImageRef<DecodedImage>> consumer = this.producerConsumer;
                    ImageRequestState requestState = this.context;
                    // resubmit the request on the executor
                    if(consumer != null && requestState != null) {
                        // The new request is built from the original one, so only the two builder
                        // fields set below differ.
                        ImageRequestBuilder builder = ImageRequestBuilder.y(requestState.getRequest());
                        builder.a = false;
                        builder.j = true;
                        ImageRequest request = builder.z();
                        RefetchRunnable task = new RefetchRunnable(outer, consumer, requestState, request);
                        outer.executor.execute(task);
                    }
                }
            }
        }

        @Override
        public final void onProgressUpdate(float progress) {
            this.producerConsumer.onProgressUpdate(progress);
        }
    }

}
