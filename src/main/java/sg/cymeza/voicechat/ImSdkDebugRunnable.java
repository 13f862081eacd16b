/*
 * When run, calls ImSdkDebugActivity.runDebugTask on whichever thread executes this Runnable.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity;

public final class ImSdkDebugRunnable implements java.lang.Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ImSdkDebugActivity.runDebugTask();
    }
}
