/*
 * Listens for two broadcast actions and turns them into work for its PushSignHandler. An upload
 * trigger asks the handler to upload logs. A login-failure trigger copies the failure details from
 * the intent extras and reports them as a deferred statistics event.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

public final class LogTriggerReceiver extends BroadcastReceiver {
    
    public final PushSignHandler owner;
    
    public LogTriggerReceiver(PushSignHandler processorHolder) {
        owner = processorHolder;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "sg.cymeza.voicechat.sdk.network.action.ACTION_LOG_UPLOAD_TRIGGER")) {
            LogFacade.debug("SignMsgProcesser", "receive action to upload xlog file");
            // Upload type 3 goes to uploadLog, which still skips the upload inside its 30-minute
            // limit.
            owner.uploadLog(3);
        } else if (TextUtils.equals(action, "sg.cymeza.voicechat.sdk.network.action.ACTION_FG_LOGIN_FAIL_TRIGGER")) {
            LogFacade.debug("SignMsgProcesser", "receive action to report linkd login fail");
            Bundle extras = intent.getExtras();
            HashMap<String, String> hashMap = new HashMap<>(5);
            // Without extras the map stays empty but the event is still reported. A single missing
            // key defaults to 0.
            if (extras != null) {
                hashMap.put("timeFg", String.valueOf(extras.getInt("timeFg", 0)));
                // Booleans are sent as "1" or "0", so network=true becomes "1".
                hashMap.put("network", String.valueOf(extras.getBoolean("network", false) ? 1 : 0));
                hashMap.put("linkdConnCnt", String.valueOf(extras.getInt("linkdConnCnt", 0)));
                hashMap.put("lbsConnCnt", String.valueOf(extras.getInt("lbsConnCnt", 0)));
                hashMap.put("isConnecting", String.valueOf(extras.getBoolean("isConnecting", false) ? 1 : 0));
            }
            // Any other action is ignored.
            HamoStatisManager.SingletonHolder.INSTANCE.reportEventDefer("050101021", hashMap);
        }
    }
}
