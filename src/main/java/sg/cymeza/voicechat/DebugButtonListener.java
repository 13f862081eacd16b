/*
 * Debug-screen click handler that runs ImSdkDebugActivity's mock error task on every click.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity;

public final class DebugButtonListener implements View.OnClickListener {
    public DebugButtonListener() {
    }

    @Override
    public final void onClick(View view) {
        ImSdkDebugActivity.runMockErrorTask();
    }
}
