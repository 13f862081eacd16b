/*
 * Handles the bundle returned by visitor registration. A result_code of 0 starts the linkd
 * connection with the stored token and visitorKey. Any other code reports a login failure and sets
 * connect state 0.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;

// 游客注册结果的回调处理
public final class RegisterVisitorCallback implements BundleCallback {
    public final BaseLinkdManager linkdManager;
    public final String token;
    public final long visitorKey;

    public RegisterVisitorCallback(BaseLinkdManager linkdManager, String token, long visitorKey) {
        this.linkdManager = linkdManager;
        this.token = token;
        this.visitorKey = visitorKey;
    }

    @Override
    public void onResult(Bundle bundle) {
        // The reset happens before the outcome is checked, so success and failure both clear
        // lastVisitorRequestTime.
        this.linkdManager.lastVisitorRequestTime.set(0L);
        // A missing result_code defaults to 12, which takes the failure branch.
        int i = bundle.getInt("result_code", 12);
        if (i == 0) {
            YYLog.info("lorlator-net-linkd", "registerVisitor.onOpSuccess");
            BaseLinkdManager.startConnect(this.linkdManager, this.token, this.visitorKey);
            return;
        }
        String string = bundle.getString("result_data");
        YYLog.warn("lorlator-net-linkd", "registerVisitor.onOpFailed:" + i);
        this.linkdManager.notifyLoginResult(i, string, false);
        this.linkdManager.updateConnectStat(0);
    }
}
