/*
 * Combines several camera capture callbacks into one that forwards each start, completion, failure
 * and abort to all of them, dropping no-op callbacks when built.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.impl.CameraCaptureFailure;

import java.util.ArrayList;
import java.util.List;

public final class CallbackFanout extends CameraCaptureCallback {

    /**
     * Filled only in the constructor, in the order given; an empty or all-no-op input makes every
     * event do nothing.
     */
    public final ArrayList callbacks = new ArrayList<>();

    public CallbackFanout(List<CameraCaptureCallback> callbacks) {
        for (CameraCaptureCallback cameraCaptureCallback : callbacks) {
            // Elements are copied into this list, so later changes to the caller's list are not
            // seen here.
            if (!(cameraCaptureCallback instanceof NoopCaptureCallback)) {
                this.callbacks.add(cameraCaptureCallback);
            }
        }
    }

    @Override
    public final void onCaptureSequenceAborted(int sequenceId) {
        // Events are forwarded in list order; an exception from one callback escapes, and the
        // later callbacks miss that event.
        for (CameraCaptureCallback callback : (ArrayList<CameraCaptureCallback>) callbacks) {
            callback.onCaptureSequenceAborted(sequenceId);
        }
    }


    @Override
    public final void onCaptureFailed(int captureConfigId, CameraCaptureFailure failure) {
        for (CameraCaptureCallback callback : (ArrayList<CameraCaptureCallback>) callbacks) {
            callback.onCaptureFailed(captureConfigId, failure);
        }
    }

    @Override
    public final void onCaptureCompleted(int captureConfigId, CaptureResultInfo cameraCaptureResult) {
        for (CameraCaptureCallback callback : (ArrayList<CameraCaptureCallback>) callbacks) {
            callback.onCaptureCompleted(captureConfigId, cameraCaptureResult);
        }
    }

    @Override
    public final void onCaptureStarted(int captureConfigId) {
        for (CameraCaptureCallback callback : (ArrayList<CameraCaptureCallback>) callbacks) {
            callback.onCaptureStarted(captureConfigId);
        }
    }
}
