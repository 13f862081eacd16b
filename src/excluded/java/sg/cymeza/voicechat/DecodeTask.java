/*
 * Background task for BaseImageFetchProducer. loadData asks the producer to decode the request and
 * logs to the listener, under the producer's name, whether a result was produced. The result is
 * then handed back to the base task, and release frees a result through ChatMessage.release.
 */
package sg.cymeza.voicechat;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;

public final class DecodeTask extends AsyncRequestTask<ChatMessage> {

    public final ImageRequest request;
    public final ImageLoggerListener listener;
    public final String requestId;
    public final BaseImageFetchProducer producer;

    public DecodeTask(BaseImageFetchProducer producer, ResultConsumer<ChatMessage> consumer,
                      ImageLoggerListener producerListener,
                      String producerName,
                      String id,
                      ImageRequest request,
                      ImageLoggerListener listener,
                      String requestId) {

        super(consumer, producerListener, producerName, id);
        this.producer = producer;
        this.request = request;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public ChatMessage loadData() throws IOException {

        ChatMessage decodeProducer = producer.decodeRequest(request);

        // A null decode is logged with the flag false and returned as null rather than thrown.
        if (decodeProducer == null) {
            listener.logFlag(requestId,
                    producer.producerName(), false);

            return null;
        }

        // An extra reference is taken on a successful result before it is returned.
        decodeProducer.retain();
        listener.logFlag(requestId,
                producer.producerName(), true);

        return decodeProducer;
    }

    @Override
    public void release(ChatMessage fetchState) {
        ChatMessage.release(fetchState);
    }
}
