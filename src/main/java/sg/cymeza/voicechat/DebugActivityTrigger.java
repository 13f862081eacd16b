/*
 * When run, starts the message database repair in ImSdkDebugActivity.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity;

public final class DebugActivityTrigger implements Runnable {
    @Override
    public final void run() {
        ImSdkDebugActivity.repairMessageDb();
    }
}
