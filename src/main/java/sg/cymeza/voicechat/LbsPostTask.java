/*
 * Hands one LBS request to its LbsManager. When the manager's core is ready, the request is posted
 * to the manager's handler. Otherwise the request is queued in pendingOps, unless isSameRequest
 * matches one already there, and a connect is started for the request's config key.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class LbsPostTask
implements Runnable {
    public final LbsManager owner;
    public final LbsRequest request;

    public LbsPostTask(LbsManager lbsManager, LbsRequest lbsRequest) {
        this.owner = lbsManager;
        this.request = lbsRequest;
    }

    @Override
    public final void run() {
        if (this.owner.core.isReady()) {
            this.owner.handler.post(this.request);
        } else {
            // Checking and adding under the same lock keeps two tasks from both queuing an equal
            // request.
            synchronized (this.owner.pendingOps) {
                for (LbsRequest lbsRequest : (ArrayList<LbsRequest>) this.owner.pendingOps) {
                    if (!lbsRequest.isSameRequest(this.request)) continue;
                    YYLog.warn("lorlator-net-lbs", "LbsManager.postLbsOperation:a same request is pending: " + this.request);
                    return;
                }
                this.owner.pendingOps.add(this.request);
            }
            // Reached only when the request was newly queued; a duplicate returns above without
            // connecting.
            this.owner.core.doConnect(this.request.configKey);
        }
    }
}
