package sg.cymeza.voicechat;

import android.hardware.camera2.TotalCaptureResult;

/**
 * Casts its input to TotalCaptureResult and always returns null; non-null input of another type
 * throws ClassCastException.
 */
public final class CaptureResultMapper implements Mapper {

    @Override
    public final Object apply(Object input) {
        TotalCaptureResult result = (TotalCaptureResult) input;
        return null;
    }
}
