/*
 * Describes one image capture through values that subclasses supply: mode, crop rectangle, capture
 * options, executor, output format, JPEG quality, rotation in degrees, a sensor-to-buffer matrix
 * and callbacks.
 */
package sg.cymeza.voicechat;

import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.camera.core.internal.compat.quirk.CaptureFailedRetryQuirk;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * mCaptureFailedRetry is worked out separately for each instance when it is built, from what the
 * registrar holds at that moment, so its value is 0 or 1.
 */
public abstract class CaptureConfig {
    // One retry when the device reports CaptureFailedRetryQuirk.
    public int mCaptureFailedRetry = ((CaptureFailedRetryQuirk) Registrar2.instance.get(CaptureFailedRetryQuirk.class)) == null ? 0 : 1;

    public abstract ImageCaptureTypes.CaptureMode getCaptureMode();

    public abstract List<CameraCaptureCallback> getCameraCaptureCallbacks();

    public abstract Rect getCropRect();

    public abstract ImageCaptureTypes.CaptureOptions getCaptureOptions();

    public abstract Executor getExecutor();

    public abstract int getFormat();

    public abstract int getJpegQuality();

    public abstract ImageCaptureTypes.CaptureCallback getCaptureCallback();

    public abstract int getRotationDegrees();

    public abstract Matrix getSensorToBufferTransformMatrix();

    public interface Callback {
    }
}
