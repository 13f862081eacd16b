/*
 * Holds two static helpers: one reports a status string to a room listener with code -1 and value
 * 200, and the other maps a capture's flash state to EXIF Flash and LightSource tags.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.impl.CameraCaptureMetaData;
import androidx.camera.core.impl.utils.ExifData;

public final class ExifFlashWriter {
    public static void sendStatus(RoomStateListener listener, String status) {
        listener.onEventReported(-1, status, 200L, null);
    }

    public static void writeFlashTag(CaptureResultInfo captureResult, ExifData.Builder exif) {
        CameraCaptureMetaData.FlashState flashState = captureResult.getFlashState();
        // UNKNOWN writes no tags at all; any unlisted state is logged and returns before any tag
        // is set.
        if (flashState != CameraCaptureMetaData.FlashState.UNKNOWN) {
            int flashResult;
            switch (flashState) {
                case FIRED:
                    // In the EXIF Flash tag, 1 sets the fired bit and 32 sets the
                    // no-flash-function bit.
                    flashResult = 1;
                    break;
                case READY:
                    flashResult = 0;
                    break;
                case NONE:
                    flashResult = 32;
                    break;
                case UNKNOWN:
                default:
                    Logger7.log("ExifData", "Unknown flash state: " + flashState);
                    return;
            }

            // Only FIRED (1) has bit 0 set, so only it adds LightSource; READY (0) and NONE (32)
            // write Flash alone.
            if ((flashResult & 1) == 1) {
                // LightSource = 4 means that the light was fired
                exif.setAttribute("LightSource", String.valueOf(4));
            }

            exif.setAttribute("Flash", String.valueOf(flashResult));
        }
    }
}
