/*
 * Relays a single config result or error from a Binder thread to the main thread, where a
 * ServerConfigPushRunnable or ConfigErrorRunnable calls the wrapped listener. The listener field
 * is cleared after the first callback of either kind, so any later callbacks are dropped.
 */
package com.yy.sdk.module.serverconfig;

import android.os.Handler;

import java.util.Map;

import sg.cymeza.voicechat.CallbackDispatcher9;
import sg.cymeza.voicechat.ConfigErrorRunnable;
import sg.cymeza.voicechat.ServerConfigPushRunnable;

public final class ListenerCallbackAdapter extends IFetchServerConfigListener.IFetchServerConfigListenerStub {
    /**
     * Must be set before the adapter is handed out. A null value means results are discarded.
     */
    public IFetchServerConfigListener listener;

    @Override // com.yy.sdk.module.serverconfig.IFetchServerConfigListener
    public final void onConfigFetched(Map map) {
        IFetchServerConfigListener current = this.listener;
        if (current == null) {
            // only touches the dispatcher's handler
            Handler unusedHandler = CallbackDispatcher9.mainHandler;
        } else {
            // Posting the captured local keeps the runnable's target fixed, even though the field
            // is cleared right after.
            CallbackDispatcher9.mainHandler.post(new ServerConfigPushRunnable(current, map));
        }
        this.listener = null;
    }

    @Override // com.yy.sdk.module.serverconfig.IFetchServerConfigListener
    public final void onError(int code) {
        IFetchServerConfigListener current = this.listener;
        if (current == null) {
            // only touches the dispatcher's handler
            Handler unusedHandler = CallbackDispatcher9.mainHandler;
        } else {
            CallbackDispatcher9.mainHandler.post(new ConfigErrorRunnable(current, code));
        }
        this.listener = null;
    }
}
