/*
 * Reports the outcome of a submitted capture batch to its owning session. Success only notifies
 * the session's listener. On failure, unless the batch's completer was cancelled, it builds a
 * CaptureResult2 keyed by the first request's id, hands it to the controller's result consumer,
 * then notifies the listener.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.ImageCaptureException;

import java.util.Objects;

public final class ImageCaptureCallback implements ResultCallback9 {
    public final CaptureSession2 owner;
    public final CaptureRequestBatch request;

    public ImageCaptureCallback(CaptureSession2 owner2, CaptureRequestBatch request2) {
        this.owner = owner2;
        this.request = request2;
    }

    @Override
    public final void onSuccess(Object result) {
        this.owner.listener.notifyDone();
    }

    @Override
    public final void onFailure(Throwable t) {
        // A cancelled completer skips both the result delivery and notifyDone.
        if (!((SafeCompleter) this.request.completer).cancelled) {
            // The id comes from the first request only, so the batch must hold at least one
            // request or get(0) throws.
            int id = this.request.requests.get(0).getId();
            if (t instanceof ImageCaptureException) {
                CaptureController controller = this.owner.controller;
                CaptureResult2 captureResult2 = new CaptureResult2(id, (ImageCaptureException) t);
                Objects.requireNonNull(controller);
                TraceLog.trace();
                controller.resultHandler.consumer.accept(captureResult2);
            } else {
                CaptureController controller2 = this.owner.controller;
                // Other errors are wrapped in an ImageCaptureException with code 2, so the
                // consumer receives that type in both branches.
                CaptureResult2 captureResult22 = new CaptureResult2(id, new ImageCaptureException(2, "Failed to submit capture request", t));
                Objects.requireNonNull(controller2);
                TraceLog.trace();
                controller2.resultHandler.consumer.accept(captureResult22);
            }
            // Runs after the result is delivered, so the listener is notified only once the
            // consumer has been called.
            this.owner.listener.notifyDone();
        }
    }
}
