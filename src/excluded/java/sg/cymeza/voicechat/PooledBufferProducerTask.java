/*
 * Async task that re-encodes a cached ChatMessage into a fresh pooled byte buffer and returns a
 * new ChatMessage built on it. The task owns cachedResult: the success, error and cancel callbacks
 * each release it before passing on. Results handed back for disposal are released through
 * release.
 */
package sg.cymeza.voicechat;

import com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream;

public final class PooledBufferProducerTask extends AsyncRequestTask {
    public final ImageDecodeProducer producer;
    public final ChatMessage cachedResult;

    public PooledBufferProducerTask(ImageDecodeProducer producer, CallerContext consumer, ImageLoggerListener listener, String requestId, ChatMessage cachedResult) {
        super(consumer, listener, "WT", requestId);
        this.producer = producer;
        this.cachedResult = cachedResult;
    }

    @Override
    public final void onSuccess(Object cleanup) {
        ChatMessage result = (ChatMessage) cleanup;
        // Each of the three terminal callbacks releases the source message before delegating.
        ChatMessage.release(this.cachedResult);
        super.onSuccess(result);
    }

    @Override
    public final void deliverError(Exception e) {
        ChatMessage.release(this.cachedResult);
        super.deliverError(e);
    }

    @Override
    public final void deliverCancel() {
        ChatMessage.release(this.cachedResult);
        super.deliverCancel();
    }

    @Override
    public final Object loadData() {
        ChatMessage cached = this.cachedResult;
        // The stream comes from the producer's pool and is closed in finally even if
        // setImageFormat throws.
        MemoryPooledByteBufferOutputStream stream = this.producer.pooledByteBufferFactory.newOutputStream();
        try {
            ImageDecodeProducer.setImageFormat(cached, stream);
            CloseableReference ref = CloseableReference.of(stream.z());
            try {
                ChatMessage chatMessage = new ChatMessage(ref);
                chatMessage.retainFrom(cached);
                return chatMessage;
            } finally {
                // The local reference is closed quietly once the message is built, on both success
                // and failure.
                CloseableReference.closeQuietly(ref);
            }
        } finally {
            stream.close();
        }
    }

    @Override
    public final void release(Object result) {
        ChatMessage.release((ChatMessage) result);
    }
}
