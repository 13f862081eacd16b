/*
 * No-argument Kotlin function that sends a back press to the fragment's activity and returns Unit.
 */
package sg.cymeza.voicechat;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.albumutils.camera.CameraCaptureFragment;

public final class CloseActivityAction implements Function0 {
    public final CameraCaptureFragment fragment;

    public CloseActivityAction(CameraCaptureFragment cameraCaptureFragment) {
        this.fragment = cameraCaptureFragment;
    }

    public final Object invoke() {
        int i = CameraCaptureFragment.DEFAULT_VALUE;
        ComponentActivity activity = this.fragment.getActivity();
        // A fragment that is not attached to an activity has none, so the call then does nothing.
        if (activity != null) {
            activity.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
