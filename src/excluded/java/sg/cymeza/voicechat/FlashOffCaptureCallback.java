/*
 * Capture callback that, when a capture completes, sends one follow-up request built by
 * TorchResetRequests from the session's current configuration and logs it as a FLASH_MODE_OFF
 * request.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.camera2.internal.CaptureSession;
import androidx.camera.core.impl.SessionConfig;

import java.util.Collections;

public final class FlashOffCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final CaptureSession session;

    public FlashOffCaptureCallback(final CaptureSession session) {
        super();
        this.session = session;
    }

    @Override
    public final void onCaptureCompleted(final CameraCaptureSession cameraCaptureSession, final CaptureRequest captureRequest, final TotalCaptureResult totalCaptureResult) {
        // Reading session.u and submitting the request happen inside one block synchronized on
        // session.z; with no configuration set, the callback does nothing.
        synchronized (this.session.z) {
            final SessionConfig sessionConfig = this.session.u;
            if (sessionConfig == null) {
                return;
            }
            final androidx.camera.core.impl.e captureConfig = sessionConfig.a;
            Logger7.debug("CaptureSession", "Submit FLASH_MODE_OFF request");
            final CaptureSession session = this.session;
            // getClass() here only forces a NullPointerException if session.h is null, before
            // anything is submitted.
            session.h.getClass();
            session.u(Collections.singletonList(TorchResetRequests.create(captureConfig)));
        }
    }
}
