package sg.cymeza.voicechat;

import android.hardware.camera2.CaptureResult;

import androidx.camera.core.impl.CameraCaptureMetaData;
import androidx.camera.core.impl.utils.ExifData;

/** The 3A states, flash state, timestamp and tags of one camera capture. */
public interface CaptureResultInfo {
    CameraCaptureMetaData.AfState getAfState();

    CameraCaptureMetaData.AeState getAeState();

    CameraCaptureMetaData.AwbState getAwbState();

    CameraCaptureMetaData.FlashState getFlashState();

    long getTimestamp();

    TagMap getTagBundle();

    /** Writes what this capture knows into the EXIF data: the flash state. */
    default void populateExifData(ExifData.Builder builder) {
        builder.setFlashState(getFlashState());
    }

    /** The camera2 result behind this capture, or null when there is none. */
    default CaptureResult getCaptureResult() {
        return null;
    }

    /** A capture with nothing known: every state UNKNOWN, no timestamp and no tags. */
    final class EmptyCaptureResultInfo implements CaptureResultInfo {
        @Override
        public CameraCaptureMetaData.AfState getAfState() {
            return CameraCaptureMetaData.AfState.UNKNOWN;
        }

        @Override
        public CameraCaptureMetaData.AeState getAeState() {
            return CameraCaptureMetaData.AeState.UNKNOWN;
        }

        @Override
        public CameraCaptureMetaData.AwbState getAwbState() {
            return CameraCaptureMetaData.AwbState.UNKNOWN;
        }

        @Override
        public CameraCaptureMetaData.FlashState getFlashState() {
            return CameraCaptureMetaData.FlashState.UNKNOWN;
        }

        @Override
        public long getTimestamp() {
            return -1L;
        }

        @Override
        public TagMap getTagBundle() {
            return TagMap.EMPTY;
        }
    }
}
