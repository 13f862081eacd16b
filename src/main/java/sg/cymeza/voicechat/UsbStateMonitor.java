package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;

/** The registered USB-state receiver and the last state it saw. */
public final class UsbStateMonitor {
    public static BroadcastReceiver receiver;
    public static volatile boolean connected;

    private UsbStateMonitor() {
    }
}
