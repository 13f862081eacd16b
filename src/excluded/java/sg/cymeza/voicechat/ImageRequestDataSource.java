/*
 * Ties one image request to a data source. The constructor reports the start to the listener, then
 * hands the producer a DataSourceConsumer that wraps this source, and results come back through
 * onNewResult. close reports a cancellation and onNewResult reports a success, both to the same
 * listener.
 */
package sg.cymeza.voicechat;

import com.facebook.datasource.AbstractDataSource;

public abstract class ImageRequestDataSource<T> extends AbstractDataSource<T> {

    public final RequestContext imageRequestInfo;

    public final ImageRequestListener producerListener;

    public ImageRequestDataSource(
            ImageProducer producerSequenceFactory,
            RequestContext imageRequestInfo,
            ImageLoggerListener producerListener
    ) {
        Trace2.isTracing();
        this.imageRequestInfo = imageRequestInfo;
        this.producerListener = producerListener;
        Trace2.isTracing();
        // The start is reported before production begins, so the listener sees onRequestStart
        // ahead of any result or cancellation.
        this.producerListener.onRequestStart(
                imageRequestInfo.imageRequest,
                imageRequestInfo.callerContext,
                imageRequestInfo.id,
                imageRequestInfo.isPrefetch()
        );
        Trace2.isTracing();
        Trace2.isTracing();
        producerSequenceFactory.produce(
                new DataSourceConsumer(
                        this
                ),
                imageRequestInfo
        );
        Trace2.isTracing();
        Trace2.isTracing();
    }

    @Override
    public final boolean close() {
        if (!super.close()) {
            return false;
        }
        // Cancellation is reported only when c() is false; a repeated close stops earlier, because
        // super.close() then returns false.
        if (!c()) {
            String requestId = this.imageRequestInfo.id;
            producerListener.onRequestCancellation(
                    requestId
            );
            this.imageRequestInfo.cancel();
        }
        return true;
    }

    public void onNewResult(int status, Object result) {
        boolean isLast = ConsumerStatus.isLast(
                status
        );
        if (g(
                (T) result,
                isLast
        )) {
            // Intermediate results still reach g, but the listener hears of success only for the
            // last result that g accepts.
            if (isLast) {
                RequestContext requestContext = this.imageRequestInfo;
                producerListener.onRequestSuccess(
                        requestContext.imageRequest,
                        requestContext.id,
                        requestContext.isPrefetch()
                );
            }
        }
    }

}
