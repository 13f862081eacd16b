/*
 * Runs ImSdkDebugActivity.runSyncTask on every click, whatever view was clicked.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity;

public final class DebugClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ImSdkDebugActivity.runSyncTask();
    }
}
