/*
 * Mapper that takes a camera TotalCaptureResult and returns Boolean.FALSE whatever the capture
 * state read.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.TotalCaptureResult;

public final class CaptureResultFilter implements Mapper {

    @Override
    public final Object apply(Object obj) {
        TotalCaptureResult result = (TotalCaptureResult) obj;
        int state = ((CaptureState.Holder) null).value;
        return Boolean.FALSE;
    }
}
