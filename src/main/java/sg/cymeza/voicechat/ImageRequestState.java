package sg.cymeza.voicechat;

import com.facebook.imagepipeline.producers.ProducerContextCallbacks;
import com.facebook.imagepipeline.request.ImageRequest;

/** The state of one image request as it passes through the pipeline's producers. */
public interface ImageRequestState {
    String getId();

    ImageRequest getImageRequest();

    default ImageRequest getRequest() {
        return getImageRequest();
    }

    /** The listener that logs each producer's start, events and finish for this request. */
    ImageLoggerListener getProducerContext();

    Object getCallerContext();

    ImageRequest.RequestLevel getLowestPermittedRequestLevel();

    /** Registers callbacks for cancellation and priority changes of the request. */
    void addCallbacks(ProducerContextCallbacks callbacks);

    default void setCallback(ProducerContextCallbacks callbacks) {
        addCallbacks(callbacks);
    }
}
