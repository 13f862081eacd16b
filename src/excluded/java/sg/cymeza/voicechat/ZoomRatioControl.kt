/*
 * Holds the requested camera2 zoom ratio, writes it into every capture request, and completes the
 * caller's future once a capture result shows that ratio was requested. setZoomRatio stores the
 * ratio and its completer and cancels any earlier completer. applyTo copies zoomRatio into
 * CONTROL_ZOOM_RATIO at REQUIRED priority. onCaptureResult compares each result's requested ratio
 * with appliedZoomRatio. reset cancels the pending future and returns the ratio to 1.
 */
package sg.cymeza.voicechat

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.util.Range
import androidx.camera.core.CameraControl
import androidx.camera.core.impl.Config
import androidx.concurrent.futures.CallbackToFutureAdapter

class ZoomRatioControl(private val characteristics: CameraCharacteristicsWrapper) : ZoomStateControl.ZoomStateListener {

    /**
     * Read once from the camera characteristics; getMinZoomRatio and getMaxZoomRatio return its
     * bounds.
     */
    private val zoomRatioRange: Range<Float> =
        characteristics.getCharacteristic(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)

    private var zoomRatio: Float = 1f
    /**
     * This is the ratio that a capture result must carry before the pending completer is
     * completed.
     */
    private var appliedZoomRatio: Float = 1f
    private var zoomCompleter: CallbackToFutureAdapter.Completer<Void>? = null

    /**
     * Evaluated once, at construction. It is true only on API 34+ when the device's list of
     * settings overrides contains the zoom override.
     */
    private val overrideSupported = if (Build.VERSION.SDK_INT >= 34) {
        characteristics.compat.cameraCharacteristics
            .get(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES)
            ?.any { it == CameraMetadata.CONTROL_SETTINGS_OVERRIDE_ZOOM } ?: false
    } else {
        false
    }

    /**
     * appliedZoomRatio is left unchanged, but clearing the completer makes onCaptureResult return
     * early until a new zoom is set.
     */
    override fun reset() {
        this.zoomRatio = 1.0f
        zoomCompleter?.setException(
            CameraControl.OperationCanceledException("Camera is not active.")
        )
        zoomCompleter = null
    }

    override fun getSensorRect(): Rect =
        characteristics.getCharacteristic(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)!!

    override fun applyTo(builder: CaptureConfigOptions.Builder) {
        builder.setCaptureRequestOptionWithPriority(
            CaptureRequest.CONTROL_ZOOM_RATIO,
            zoomRatio,
            Config.OptionPriority.REQUIRED
        )
        /* On SDK 34 and above, also request the zoom settings override
          when the device lists it as available.
         */
        if (overrideSupported) {
            // The inner API check meets the API-level requirement of these camera2 constants, even
            // though overrideSupported already implies it.
            if (Build.VERSION.SDK_INT >= 34) {
                builder.setCaptureRequestOptionWithPriority(
                    CaptureRequest.CONTROL_SETTINGS_OVERRIDE,
                    CameraMetadata.CONTROL_SETTINGS_OVERRIDE_ZOOM,
                    Config.OptionPriority.REQUIRED
                )
            }
        }
    }

    override fun getMinZoomRatio(): Float = zoomRatioRange.lower

    override fun getMaxZoomRatio(): Float = zoomRatioRange.upper

    override fun setZoomRatio(ratio: Float, completer: CallbackToFutureAdapter.Completer<Void>) {
        zoomRatio = ratio
        // The earlier request is failed before it is replaced, so at most one zoom future is
        // pending at a time.
        zoomCompleter?.setException(
            CameraControl.OperationCanceledException("There is a new zoomRatio being set")
        )
        appliedZoomRatio = zoomRatio
        zoomCompleter = completer
    }

    override fun onCaptureResult(captureResult: TotalCaptureResult) {
        // With no pending zoom request there is nothing to complete.
        val completer = zoomCompleter ?: return

        // Reads the ratio from the request attached to the result, not from the result metadata.
        // Results whose request lacks the key are skipped.
        val currentZoomRatio =
            captureResult.request?.get(CaptureRequest.CONTROL_ZOOM_RATIO)
                ?: return

        // Exact float equality. For example, after setZoomRatio(2.0f), results still carrying 1.0f
        // leave the future pending, and the first one carrying 2.0f completes it.
        if (appliedZoomRatio == currentZoomRatio) {
            completer.set(null)
            zoomCompleter = null
        }
    }
}
