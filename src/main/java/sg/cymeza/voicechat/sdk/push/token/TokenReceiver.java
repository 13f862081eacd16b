/*
 * Handles two broadcast actions and ignores a null intent or any other action. ACTION_REGET_TOKEN
 * schedules PushRegister's report task 3000 ms later while reportSeq is below 10, and otherwise
 * only logs an error. ACTION_INVALID_FCM_TOKEN stores the token extra under type 1, forces a token
 * refresh, and posts an InstanceIdResetTask when running in the main process.
 */
package sg.cymeza.voicechat.sdk.push.token;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.PushRegister;
import sg.cymeza.voicechat.InstanceIdResetTask;
import sg.cymeza.voicechat.InvalidTokenSet;
import sg.cymeza.voicechat.TokenStore;
import sg.cymeza.voicechat.TokenRefresher;
import sg.cymeza.voicechat.PushManager2;
import sg.cymeza.voicechat.HamoExecutor;

public class TokenReceiver extends BroadcastReceiver {
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if ("ACTION_REGET_TOKEN".equals(intent.getAction())) {
                PushRegister register = PushRegister.INSTANCE;
                if (register.reportSeq < 10) {
                    HamoExecutor.scheduleDelayed(3000L, register.reportTask);
                } else {
                    YYLog.error("hamo-push", "re get token times over 10.");
                }
            } else if ("ACTION_INVALID_FCM_TOKEN".equals(intent.getAction())) {
                String token = intent.getStringExtra("token");
                Context appContext = PushManager2.appContext;
                // Type 1 is the same number as TokenAttr.TOKEN_TYPE_FCM; the token extra is null
                // if the intent carries none.
                TokenStore.store(1, token);
                TokenRefresher.refresh(true);
                // Other processes only log, so the instance-id reset runs only where isMainProcess
                // is true.
                if (PushManager2.isMainProcess()) {
                    HashSet<String> invalidTokens = InvalidTokenSet.tokens;
                    HamoExecutor.post(new InstanceIdResetTask());
                } else {
                    YYLog.info("hamo-push", "deleteInstanceId in non-ui process");
                }
            }

        }
    }
}
