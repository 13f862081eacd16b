/*
 * Runnable that performs one of three actions, chosen by an int code, when it runs.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;

import java.util.Iterator;

import sg.dalvadex.live.call.CallActivity;
import sg.dalvadex.live.call.CallServiceManager;
import sg.dalvadex.live.performance.crash.CrashProtectionModule;

public final class ActionTask2 implements Runnable {

    public final int action;

    public ActionTask2(int action) {
        this.action = action;
    }

    @Override
    public void run() {
        Iterator it;
        switch (action) {
            case 1:
                {
                    // Action 1 starts the call service in the foreground with a component naming
                    // CallActivity.
                    CallServiceManager.InstanceHolder.get().startServiceForeground(new ComponentName(AppContext2.get(), CallActivity.class));
                    break;
                }

            case 2:
                {
                    // Action 2 only logs the social info update error.
                    LogFacade.error("3rdAuth>Facebook", "update social info error.");
                    break;
                }

            default:
                // Any code other than 1 or 2 installs every reserved crash protection hook whose
                // isEnabled returns true, in iteration order.
                it = CrashProtectionModule.reservedHooks.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    CrashProtectionModule.Hook next = (CrashProtectionModule.Hook) it.next();
                    if (next.isEnabled()) {
                        next.install();
                    }
                }
                break;
        }
    }
}
