/*
 * Sets the account email as the AppsFlyer customer user id. If the service is unbound, the
 * exception is swallowed and no id is set.
 */
package sg.cymeza.voicechat;

import com.appsflyer.AppsFlyerLib;
import com.yy.iheima.outlets.YYServiceUnboundException;

public final class AppsFlyerUserIdSetter implements Runnable {
    @Override
    public final void run() {
        try {
            // keeps the checked exception reachable for the catch below
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            final String userId = UserInfoHelper.getAccountEmail();
            AppsFlyerLib.getInstance().setCustomerUserId(userId);
        } catch (YYServiceUnboundException e11) {
        }
    }
}
