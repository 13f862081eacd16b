/*
 * Forwards one network availability change to the shared IPv6Kit after logging it. If the kit was
 * never created, only an error is logged.
 */
package sg.cymeza.voicechat;

import android.util.Log;

public final class Ipv6NetworkChangedTask implements Runnable {
    public final boolean available;

    public Ipv6NetworkChangedTask(boolean available) {
        this.available = available;
    }

    @Override
    public final void run() {
        StringBuilderLogger.logBoolean(new StringBuilder("onNetworkChanged available"), this.available, "IPv6KitHelper");
        Ipv6KitWrapper ipv6KitWrapper = Ipv6KitWrapper.INSTANCE;
        boolean available = this.available;
        // The kit is read when the task runs, not when it is built, so a task queued before init
        // uses whatever kit exists at run time.
        if (ipv6KitWrapper.ipv6Kit != null) {
            ipv6KitWrapper.ipv6Kit.onNetworkChanged(available);
            return;
        }
        Log.e("IPv6KitWapper", "onNetworkChanged fail");
    }
}
