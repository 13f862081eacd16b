/*
 * Click listener that only calls ImSdkDebugActivity.runUnreadTask, ignoring the clicked view.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity;

public final class DebugOpenClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImSdkDebugActivity.runUnreadTask();
    }
}
