/*
 * Gives every callback shown here an empty body and answers isEnabled with false, yielding a
 * listener that records nothing. Requests, throwables and extras maps are neither read nor kept.
 */
package sg.cymeza.voicechat;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;

public class NoOpImageListener implements ImageLoggerListener {

    /**
     * These four request callbacks are not final, so a subclass may override them; every method
     * after them is final.
     */
    @Override
    public void logRequestStart(ImageRequest request, String requestId, boolean isPrefetch) {}
    @Override
    public void logRequestSuccess(ImageRequest request, Object callerContext, String requestId,
                                  boolean isPrefetch) {}
    @Override
    public void logRequestFailure(ImageRequest request, String requestId, Throwable throwable,
                                  boolean isPrefetch) {
    }
    @Override
    public void logRemoved(String requestId) {
    }
    @Override
    public final void logFailureWithExtras(String requestId, String callerContext,
                                           Throwable throwable, Map extras) {
    }

    @Override
    public final void logCancel(String requestId) {
    }
    @Override
    public final void logStatus(String requestId, String status) {
    }
    @Override
    public final void logEvent(String requestId, String event) {
    }
    @Override
    public final void logFlag(String requestId, String name, boolean value) {
    }
    @Override
    public final void logInfo(String requestId, String message) {
    }
    @Override
    public final void logWarning(String requestId, String message) {
    }
    @Override
    public final void logExtras(String requestId, String provider, Map extras) {
    }

    /**
     * Returns false whatever the request id, including null.
     */
    @Override
    public final boolean isEnabled(String requestId) {
        return false;
    }
}
