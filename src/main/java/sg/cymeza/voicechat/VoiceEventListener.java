/*
 * Callbacks keyed by request id that trace a request through its producers: start, intermediate
 * events, finish with success, failure or cancellation, the ultimate producer's outcome, and each
 * consumer's start and finish.
 */
package sg.cymeza.voicechat;

/**
 * Told about each producer and consumer step of an animation request.
 */
public interface VoiceEventListener {
    void onProducerStart(String requestId, String producerName);

    void onProducerEvent(String requestId, String producerName, String eventName);

    void onProducerFinishWithSuccess(String requestId, String producerName);

    void onProducerFinishWithFailure(String requestId, String producerName, Exception t);

    void onProducerFinishWithCancellation(String requestId);

    void onUltimateProducerReached(String requestId, String producerName, boolean successful);

    void onConsumerStart(String requestId, String producerName);

    void onConsumerFinish(String requestId, String producerName);
}
