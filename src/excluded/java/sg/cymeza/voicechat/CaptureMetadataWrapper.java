/*
 * Presents capture metadata through CaptureResultInfo by forwarding each AE, AF, AWB and flash
 * state query to an optional delegate, and falling back to UNKNOWN when the delegate is null. The
 * tag bundle is always the one given at construction, not the delegate's. Timestamps come from the
 * delegate first, then from the stored value, and fail when neither is available. Filling in Exif
 * data is handed to ExifFlashWriter with this wrapper as the source.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CaptureResult;

import androidx.camera.core.impl.CameraCaptureMetaData$AeState;
import androidx.camera.core.impl.CameraCaptureMetaData$AfState;
import androidx.camera.core.impl.CameraCaptureMetaData$AwbState;
import androidx.camera.core.impl.CameraCaptureMetaData$FlashState;
import androidx.camera.core.impl.utils.ExifData;

public final class CaptureMetadataWrapper implements CaptureResultInfo {
    public final CaptureResultInfo delegate;
    public final TagMap tagBundle;
    /**
     * Fallback timestamp used only when delegate is null; -1 means none is available, which makes
     * getTimestamp throw.
     */
    public final long timestamp;

    public CaptureMetadataWrapper(CaptureResultInfo captureResultInfo, TagMap tagMap, long j) {
        this.delegate = captureResultInfo;
        this.tagBundle = tagMap;
        this.timestamp = j;
    }

    @Override
    public final CaptureResult getCaptureResult() {
        // No raw camera2 result is exposed, even when a delegate is present; callers always get
        // null.
        return null;
    }

    @Override
    public final CameraCaptureMetaData$AeState getAeState() {
        CaptureResultInfo captureResultInfo = this.delegate;
        if (captureResultInfo != null) {
            return captureResultInfo.getAeState();
        }
        return CameraCaptureMetaData$AeState.UNKNOWN;
    }

    @Override
    public final CameraCaptureMetaData$AfState getAfState() {
        CaptureResultInfo captureResultInfo = this.delegate;
        if (captureResultInfo != null) {
            return captureResultInfo.getAfState();
        }
        return CameraCaptureMetaData$AfState.UNKNOWN;
    }

    @Override
    public final CameraCaptureMetaData$AwbState getAwbState() {
        CaptureResultInfo captureResultInfo = this.delegate;
        if (captureResultInfo != null) {
            return captureResultInfo.getAwbState();
        }
        return CameraCaptureMetaData$AwbState.UNKNOWN;
    }

    @Override
    public final TagMap getTagBundle() {
        return this.tagBundle;
    }

    @Override
    public final long getTimestamp() {
        CaptureResultInfo captureResultInfo = this.delegate;
        if (captureResultInfo != null) {
            return captureResultInfo.getTimestamp();
        }
        // Example: with no delegate and a stored timestamp of 1234, 1234 is returned; with -1
        // stored, the exception below is raised.
        long j = this.timestamp;
        if (j != -1) {
            return j;
        }
        throw new IllegalStateException("No timestamp is available.");
    }

    @Override
    public final void populateExifData(ExifData.Builder builder) {
        ExifFlashWriter.writeFlashTag(this, builder);
    }

    @Override
    public final CameraCaptureMetaData$FlashState getFlashState() {
        CaptureResultInfo captureResultInfo = this.delegate;
        if (captureResultInfo != null) {
            return captureResultInfo.getFlashState();
        }
        return CameraCaptureMetaData$FlashState.UNKNOWN;
    }
}
