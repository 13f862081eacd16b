/*
 * Entry point for incoming push payloads. dispatchPushMessage logs the message, parses the payload
 * string together with its message and push types into a PushStruct, and hands that to
 * PushManager. The broadcast callback itself does nothing.
 */
package sg.dalvadex.live.push.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.PushManager;
import sg.cymeza.voicechat.PushStruct;
import sg.cymeza.voicechat.SessionFactory;
import sg.cymeza.voicechat.YYLog;

public class PushReceiver extends BroadcastReceiver {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
    }
    public static void dispatchPushMessage(final int msgType, final int pushType, final String str) {
        YYLog.info("PushReceiverV2", "onReceiveMessage: pushType=" + pushType + "; pushPayload: " + str);
        // A null or empty payload is logged and dropped before parsing.
        if (TextUtils.isEmpty((CharSequence) str)) {
            LogFacade.error("PushReceiverV2", "onReceive pushPayloadStr is null.");
            return;
        }
        final PushStruct pushValueFromUri = SessionFactory.createRecord(str, msgType, pushType);
        // When parsing yields null, the message is only logged and never dispatched.
        if (pushValueFromUri != null) {
            PushManager.INSTANCE.dispatch(pushValueFromUri);
            return;
        }
        LogFacade.error("PushReceiver", "onReceive pushPayload=null");
    }
}
