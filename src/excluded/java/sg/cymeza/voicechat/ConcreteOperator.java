/*
 * Adds nothing to ImageRequestDataSource; the constructor passes producer, context and listener
 * straight up.
 */
package sg.cymeza.voicechat;

public final class ConcreteOperator<T> extends ImageRequestDataSource<T> {
    public ConcreteOperator(ImageProducer producer, RequestContext requestContext, ImageLoggerListener requestListener) {
        super(producer, requestContext, requestListener);
    }
}
