/*
 * When run, only logs that enabling external flash AE mode is disabled, and changes no camera
 * state.
 */
package sg.cymeza.voicechat;

import android.util.Log;

public final class ExternalFlashAeDisabler implements Runnable {
    @Override
    public final void run() {
        Log.d("Camera2CapturePipeline", "enableExternalFlashAeMode disabled");
    }
}
