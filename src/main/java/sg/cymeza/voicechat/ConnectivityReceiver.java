/*
 * Registers as a broadcast receiver but takes no action on any intent delivered to it.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public static final int DEFAULT_VALUE = 0;

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
    }
}
