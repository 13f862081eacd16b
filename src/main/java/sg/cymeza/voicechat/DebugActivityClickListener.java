/*
 * Click listener that, whatever view is clicked, calls the debug activity's static
 * migrateToPlainText with the activity it was built with.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity;

public final class DebugActivityClickListener implements View.OnClickListener {
    public final ImSdkDebugActivity activity;

    public DebugActivityClickListener(ImSdkDebugActivity imSdkDebugActivity) {
        this.activity = imSdkDebugActivity;
    }

    @Override
    public final void onClick(View view) {
        ImSdkDebugActivity.migrateToPlainText(this.activity);
    }
}
