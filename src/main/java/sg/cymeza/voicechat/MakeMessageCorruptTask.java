/*
 * Wraps the debug activity's static makeMessageCorrupt call as a Runnable so it can be posted or
 * scheduled.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity;

public final class MakeMessageCorruptTask implements Runnable {

    public MakeMessageCorruptTask() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImSdkDebugActivity.makeMessageCorrupt();
    }
}
