/*
 * Fans out each camera capture event to a list of callbacks, so one session callback can serve
 * several listeners. The constructor fixes the list once and drops NoOpCaptureCallback entries.
 * Every override then forwards its arguments unchanged to each kept callback, in list order. The
 * list is public and mutable, so anything added to it later also receives events.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public final class CaptureCallbackDispatcher extends CameraCaptureSession.CaptureCallback {

    /**
     * Raw list of the forwarded callbacks. Each override casts it back to CaptureCallback
     * elements, so it must hold only CaptureCallback instances; any other element fails with
     * ClassCastException on the next event.
     */
    public final ArrayList callbacks = new ArrayList();

    /**
     * Keeps the order of the given list. An empty list, or one holding only NoOpCaptureCallback
     * entries, gives a dispatcher that forwards to nobody. A null entry is kept because instanceof
     * is false for null, and it throws when an event arrives.
     */
    public CaptureCallbackDispatcher(List<CameraCaptureSession.CaptureCallback> list) {
        for (CameraCaptureSession.CaptureCallback callback : list) {
            if (!(callback instanceof NoOpCaptureCallback)) {
                callbacks.add(callback);
            }
        }
    }

    @Override
    public final void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface surface, long frameNumber) {
        // If a callback throws, the exception leaves the loop and the callbacks after it miss this
        // event; the same holds for every override below.
        for (CameraCaptureSession.CaptureCallback callback : (ArrayList<CameraCaptureSession.CaptureCallback>) callbacks) {
            callback.onCaptureBufferLost(session, request, surface, frameNumber);
        }
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        for (CameraCaptureSession.CaptureCallback callback : (ArrayList<CameraCaptureSession.CaptureCallback>) callbacks) {
            callback.onCaptureCompleted(session, request, result);
        }
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        for (CameraCaptureSession.CaptureCallback callback : (ArrayList<CameraCaptureSession.CaptureCallback>) callbacks) {
            callback.onCaptureFailed(session, request, failure);
        }
    }

    @Override
    public final void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        for (CameraCaptureSession.CaptureCallback callback : (ArrayList<CameraCaptureSession.CaptureCallback>) callbacks) {
            callback.onCaptureProgressed(session, request, partialResult);
        }
    }

    @Override
    public final void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        for (CameraCaptureSession.CaptureCallback callback : (ArrayList<CameraCaptureSession.CaptureCallback>) callbacks) {
            callback.onCaptureSequenceAborted(session, sequenceId);
        }
    }

    @Override
    public final void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
        for (CameraCaptureSession.CaptureCallback callback : (ArrayList<CameraCaptureSession.CaptureCallback>) callbacks) {
            callback.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
        }
    }

    @Override
    public final void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        for (CameraCaptureSession.CaptureCallback callback : (ArrayList<CameraCaptureSession.CaptureCallback>) callbacks) {
            callback.onCaptureStarted(session, request, timestamp, frameNumber);
        }
    }
}
