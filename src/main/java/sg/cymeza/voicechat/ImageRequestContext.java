/*
 * Describes one Fresco image request in the pipeline: the request, its id, caller context,
 * priority, lowest permitted level, prefetch and cancel state, a listener and a settable callback.
 */
package sg.cymeza.voicechat;

import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;

public interface ImageRequestContext {
    Object getCallerContext();

    ImageLoggerListener getListener();

    ImageRequest.RequestLevel getLowestPermittedRequestLevel();

    ImageRequest getImageRequest();

    Priority getPriority();

    String getId();

    boolean isCancelled();

    boolean isPrefetch();

    void setCallback(EmptyCallback callback);
}
