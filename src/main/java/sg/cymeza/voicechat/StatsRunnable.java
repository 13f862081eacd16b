/*
 * Runnable that calls StatManager2.startStatSend with the stored manager, so the send can be
 * handed to an executor or handler.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.stat.StatManager2;

public final class StatsRunnable implements Runnable {
    public final StatManager2 statManager;

    public StatsRunnable(StatManager2 statManager) {
        this.statManager = statManager;
    }

    @Override
    public final void run() {
        StatManager2.startStatSend(this.statManager);
    }
}
