/*
 * Disconnects a ProtoXLinkd link and then reports success to a logout listener through a result
 * callback. Both steps run on whichever thread runs the task.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.linkd.ProtoXLinkd;

public final class LinkdDisconnectTask implements Runnable {
    public final ResultCallback10 callback;
    public final ProtoXLinkd linkd;

    public LinkdDisconnectTask(
        ProtoXLinkd linkd, 
        ResultListener10 logoutCallback) {
        this.linkd = linkd;
        // The only result sent is code 0, which the logout listener takes as success.
        this.callback = bundle -> {
            try {
                logoutCallback.onOpSuccess();
            } catch (android.os.RemoteException e) {
                // The failure is logged and not rethrown, so run still completes.
                YYLog.error("lorlator-net-linkd", "logout listener gone");
            }
        };
    }

    @Override
    public final void run() {
        // The disconnect comes first, so the listener hears of success only after disconnectLinkd
        // returns; if that call throws, no result is sent.
        linkd.protoX.disconnectLinkd();
        Bundle data = new Bundle();
        data.putInt("result_code", 0);
        callback.onResult(data);
    }
}
