/*
 * Kotlin function that takes a Boolean, sets the capture activity's result from it and finishes
 * the activity, returning Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.albumutils.camera.CameraCaptureActivity;

public final class CameraFinishCallback implements Function1 {
    public final CameraCaptureActivity activity;

    public CameraFinishCallback(CameraCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int i = CameraCaptureActivity.DEFAULT_INDEX;
        CameraCaptureActivity cameraCaptureActivity = this.activity;
        // True maps to -1, Activity.RESULT_OK, and false maps to 0, RESULT_CANCELED.
        cameraCaptureActivity.setResult(booleanValue ? -1 : 0);
        cameraCaptureActivity.finish();
        return Unit.INSTANCE;
    }
}
