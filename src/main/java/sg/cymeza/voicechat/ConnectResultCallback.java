package sg.cymeza.voicechat;

import android.os.Bundle;

import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;

/**
 * Takes the login result of the manager's pending linkd connection: on success that connection
 * becomes the active one, and either way the waiting login callbacks are told the result code.
 */
public final class ConnectResultCallback implements ResultCallback10 {
    public final BaseLinkdManager manager;

    public ConnectResultCallback(BaseLinkdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(Bundle bundle) {
        int code = bundle.getInt("result_code", -1);
        String data = bundle.getString("result_data");
        YYLog.info("lorlator-net-linkd", "linkd login result=" + code + ", conn=" + manager.pendingConn);
        if (code == 0) {
            manager.onLoginSuccess(manager.pendingConn);
        }
        manager.notifyLoginResult(code, data, false);
    }
}
