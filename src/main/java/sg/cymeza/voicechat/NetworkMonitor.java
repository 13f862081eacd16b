package sg.cymeza.voicechat;

import android.content.Context;

public final class NetworkMonitor {
    /**
     * NetworkTypeReceiver dereferences this on each broadcast, so it must be set before one
     * arrives.
     */
    public Context context;
}
