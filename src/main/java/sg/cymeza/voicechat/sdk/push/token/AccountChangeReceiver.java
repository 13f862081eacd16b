/*
 * On an account-change broadcast, uploads invalid tokens through the shared PushTokenManager's
 * delegate while holding the manager's lock, then clears the remembered upload tokens outside that
 * lock.
 */
package sg.cymeza.voicechat.sdk.push.token;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sg.cymeza.voicechat.PushTokenManager;

public class AccountChangeReceiver extends BroadcastReceiver {
    public final void onReceive(Context context, Intent intent) {
        PushTokenManager manager = PushTokenManager.INSTANCE;

        synchronized (manager) {
            manager.delegate.uploadInvalidTokens();
        }

        manager.delegate.clearUploadTokens();
    }
}
