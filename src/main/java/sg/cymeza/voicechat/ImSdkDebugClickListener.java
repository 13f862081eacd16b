/*
 * A click listener that ignores the clicked view and calls ImSdkDebugActivity's static repair
 * task.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity;

public final class ImSdkDebugClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ImSdkDebugActivity.runRepairDbTask();
    }
}
