package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Records whether a USB host is connected, from the sticky USB_STATE broadcast. */
public final class UsbStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "android.hardware.usb.action.USB_STATE".equals(intent.getAction())) {
            UsbStateMonitor.connected = intent.getBooleanExtra("connected", false);
        }
    }
}
