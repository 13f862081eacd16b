/*
 * Implements digital zoom by cropping a centred rectangle from the sensor's active array.
 * setZoomRatio computes the rectangle and stores the caller's completer. applyCropRegion puts the
 * rectangle into each capture request. onCaptureCompleted completes the completer once a result
 * reports a request whose crop equals the applied rectangle. A new ratio or a cancel fails the
 * pending completer instead, so at most one zoom request is ever outstanding.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.Config;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Objects;

public final class ZoomCropController implements CameraZoomControl.ZoomStateListener {
    public final CameraCharacteristicsWrapper cameraCharacteristics;
    /**
     * Stays null until the first setZoomRatio and again after a cancel; getCropRegion then falls
     * back to the full active array.
     */
    public Rect cropRegion;
    public CallbackToFutureAdapter.Completer<Void> zoomCompleter;
    /**
     * The region that a capture result must report before zoomCompleter is completed.
     */
    public Rect appliedCropRegion;

    public ZoomCropController(CameraCharacteristicsWrapper cameraCharacteristicsWrapper) {
        this.cameraCharacteristics = cameraCharacteristicsWrapper;
    }

    @Override
    public final void cancelPendingZoom() {
        this.appliedCropRegion = null;
        // Clearing both regions stops applyCropRegion from adding a crop and stops later captures
        // from completing anything.
        this.cropRegion = null;
        CallbackToFutureAdapter.Completer<Void> completer = this.zoomCompleter;
        if (completer != null) {
            completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
            this.zoomCompleter = null;
        }
    }

    @Override
    public final Rect getCropRegion() {
        Rect rect = this.cropRegion;
        if (rect == null) {
            rect = this.cameraCharacteristics.getCharacteristic(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            // A device without an active array size throws NullPointerException here.
            Objects.requireNonNull(rect);
        }
        return rect;
    }

    @Override
    public final void applyCropRegion(CaptureConfigOptions.Builder builder) {
        Rect rect = this.cropRegion;
        if (rect != null) {
            // REQUIRED priority makes this crop win over other options set for the same key;
            // nothing is added while no zoom has been set.
            builder.setCaptureRequestOption(CaptureRequest.SCALER_CROP_REGION, rect, Config.OptionPriority.REQUIRED);
        }
    }

    @Override
    public final float getMinZoomRatio() {
        return 1.0f;
    }

    @Override
    public final float getMaxZoomRatio() {
        // A missing value gives 1.0, and any value below 1.0 is raised to 1.0, so the maximum is
        // never below the minimum.
        Float f = this.cameraCharacteristics.getCharacteristic(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (f == null) {
            return 1.0f;
        }
        return Math.max(f.floatValue(), 1.0f);
    }

    @Override
    public final void setZoomRatio(float f, CallbackToFutureAdapter.Completer<Void> completer) {
        Rect rect = this.cameraCharacteristics.getCharacteristic(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Objects.requireNonNull(rect);
        // For a 4000 by 3000 array at ratio 2: width 2000, height 1500, left 1000, top 750, giving
        // Rect(1000, 750, 3000, 2250); at ratio 3, left 1333.33 becomes 1333 and right 2666.67
        // becomes 2666 because of int truncation.
        float width = rect.width() / f;
        float height = rect.height() / f;
        float left = (rect.width() - width) / 2.0f;
        float top = (rect.height() - height) / 2.0f;
        this.cropRegion = new Rect((int) left, (int) top, (int) (left + width), (int) (top + height));
        CallbackToFutureAdapter.Completer<Void> previousCompleter = this.zoomCompleter;
        if (previousCompleter != null) {
            // The replaced completer is failed but not cleared here, because it is overwritten
            // just below.
            previousCompleter.setException(new CameraControl.OperationCanceledException("There is a new zoomRatio being set"));
        }
        // Both fields point to the same Rect.
        this.appliedCropRegion = this.cropRegion;
        this.zoomCompleter = completer;
    }

    @Override
    public final void onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
        if (this.zoomCompleter != null) {
            CaptureRequest request = totalCaptureResult.getRequest();
            // A result without a request gives null, which never equals the applied region.
            Rect rect = request == null ? null : request.get(CaptureRequest.SCALER_CROP_REGION);
            Rect applied = this.appliedCropRegion;
            // Rect.equals compares the four coordinates; a result that does not match leaves the
            // completer pending for a later capture.
            if (applied != null && applied.equals(rect)) {
                this.zoomCompleter.set(null);
                this.zoomCompleter = null;
                this.appliedCropRegion = null;
            }
        }
    }
}
