/*
 * Completes one pending linkd login when a state change arrives; only states 1 and 0 are acted on.
 * The listener stored for the callback is removed from pendingLogins and from the sender, then the
 * callback gets success for state 1 or failure code 13 for state 0.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.linkd.ProtoXLinkd;

public final class ProtoXStateListener
        implements OnIndexChangedListener {
    public final ProtoXLinkd linkdManager;
    public final ResultCallback10 key;

    public ProtoXStateListener(ProtoXLinkd linkdManager, ResultCallback10 key) {
        this.linkdManager = linkdManager;
        this.key = key;
    }

    @Override
    public final void onIndexChanged(int state) {
        if (state != 1 && state != 0) {
            return;
        }
        ProtoXLinkd linkd = this.linkdManager;
        ConcurrentHashMap<ResultCallback10, OnIndexChangedListener> pending = linkd.pendingLogins;
        ResultCallback10 callback = this.key;
        // The remove acts as a claim: if two notifications race, only the one that gets the
        // listener goes on, so the callback completes at most once.
        OnIndexChangedListener listener = pending.remove(callback);
        if (listener == null) {
            ((TitanLogger.Holder) null).logger.info("ProtoXLinkd", "onStateChange but listener is null");
            return;
        }
        // Unregistering stops later state changes from reaching this login.
        linkd.sender.removeStateListener(listener);
        if (state != 1) {
            ProtoXLinkd.callbackFail(callback, 13);
            return;
        }
        ProtoXLinkd.callbackSuccess(callback);
    }
}
