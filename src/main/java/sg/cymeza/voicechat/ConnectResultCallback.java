package sg.cymeza.voicechat;

import android.os.Bundle;

import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;

/**
 * Takes what the manager's pending linkd connection reports while it logs in: "prepare_login_sent"
 * (the prepare went out: requests waiting for it may go), "linkd_version_changed" (the server's
 * linkd version: pending requests that need a newer one fail) and the login's "result_code" (on
 * success that connection becomes the active one, and either way the waiting login callbacks are
 * told the code).
 */
public final class ConnectResultCallback implements ResultCallback10 {
    public final BaseLinkdManager manager;

    public ConnectResultCallback(BaseLinkdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(Bundle bundle) {
        ReliableSender sender = manager.protocolDispatcher;
        if (bundle.getBoolean("prepare_login_sent")) {
            sender.markSendReady();
            return;
        }
        if (bundle.containsKey("linkd_version_changed")) {
            sender.handler.post(new SenderNotifyTask(sender, bundle.getInt("linkd_version_changed")));
            return;
        }
        int code = bundle.getInt("result_code", -1);
        String data = bundle.getString("result_data");
        YYLog.info("lorlator-net-linkd", "linkd login result=" + code + ", conn=" + manager.pendingConn);
        // Under the manager's monitor, as startConnect reports: a close or a new login that sees
        // this connection ready waits until the callbacks waiting for it are told.
        synchronized (manager) {
            if (code == 0) {
                manager.onLoginSuccess(manager.pendingConn);
            }
            manager.notifyLoginResult(code, data, false);
        }
    }
}
