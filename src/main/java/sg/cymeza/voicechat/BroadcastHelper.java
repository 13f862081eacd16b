package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;

/** Sends broadcasts that only this app's own receivers get. */
public final class BroadcastHelper {
    private BroadcastHelper() {
    }

    public static void sendAppBroadcast(Context context, String action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        try {
            context.sendBroadcast(intent);
        } catch (RuntimeException e) {
            LogFacade.error("BroadcastHelper", "sendBroadcast " + action + " failed", e);
        }
    }
}
