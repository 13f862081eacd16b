/*
 * Finishes one stats send request for a StatManager2. A response removes the answered entry from
 * the manager's history queue and posts a StatsRunnable to send the next one. A timeout calls
 * stopSending instead.
 */
package sg.cymeza.voicechat.sdk.stat;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.SdkHandlers;
import sg.cymeza.voicechat.StatsRunnable;
import sg.cymeza.voicechat.sdk.stat.proto.PWeiHuiNormalStatsRes;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class StatManager2Callback extends RequestCallback<PWeiHuiNormalStatsRes> {

    final StatManager2 statManager;

    public StatManager2Callback(StatManager2 statManager) {
        this.statManager = statManager;
    }

    @Override
    public void onResponse(PWeiHuiNormalStatsRes res) {
        LogFacade.debug("stat-manager", "onData, PWeiHuiNormalStatsRes");
        LogFacade.verbose("stat-manager", res.toString());
        // Holding the manager's monitor makes the clear, removal, save and repost a single step
        // for any other code that locks the same manager.
        synchronized (statManager) {
            // the answered item leaves the history, which is then persisted before the next send
            statManager.sendingItem = null;
            // Only the first list head whose resUri equals this response's URI is dropped; if no
            // head matches, the queue is unchanged.
            statManager.historyQueue.removeFirst(PWeiHuiNormalStatsRes.URI);
            statManager.historyQueue.save(statManager.context);
            SdkHandlers.getHandler().post(new StatsRunnable(statManager));
        }
    }

    @Override
    public void onTimeout() {
        statManager.stopSending();
    }
}
