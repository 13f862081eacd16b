/*
 * Assigns a close reason to a connection stat that has none yet. It acts only when run within 5000
 * ms of startTime, measured on the elapsedRealtime clock, so startTime must come from that same
 * clock. The reason is found by comparing the current network type and Wi-Fi SSID with the values
 * saved on the manager.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import sg.cymeza.voicechat.sdk.network.stat.LinkdConnStat;
import sg.cymeza.voicechat.sdk.network.stat.LinkdConnStatManager;

public final class LinkdConnCloseTask implements Runnable {
    public final LinkdConnStatManager manager;
    public final long startTime;
    public final LinkdConnStat stat;

    public LinkdConnCloseTask(LinkdConnStatManager linkdConnStatManager, long startTime, LinkdConnStat linkdConnStat) {
        this.manager = linkdConnStatManager;
        this.startTime = startTime;
        this.stat = linkdConnStat;
    }

    @Override
    public final void run() {
        if (SystemClock.elapsedRealtime() - this.startTime <= 5000) {
            byte reason;
            LinkdConnStatManager linkdConnStatManager = this.manager;
            int networkType = NetworkUtils.getNetworkType(linkdConnStatManager.context);
            String wifiSsid = NetworkUtils.getWifiSsid(linkdConnStatManager.context);
            int savedNetworkType = linkdConnStatManager.dozeFlag;
            String savedSsid = linkdConnStatManager.statusText;
            LinkdConnStat linkdConnStat = this.stat;
            // A reason that is already nonzero is never overwritten. Example: saved type 1 and
            // current type 2 gives 8. Equal types with a saved SSID of null, or equal to the
            // current SSID, gives 0. Equal types with a different saved SSID gives 8.
            if (linkdConnStat.closeReason == (byte) 0) {
                if (savedNetworkType != networkType) {
                    reason = (byte) 8;
                } else if (savedSsid == null || savedSsid.equals(wifiSsid)) {
                    reason = (byte) 0;
                } else {
                    reason = (byte) 8;
                }
                linkdConnStat.closeReason = reason;
            }
        }
    }
}
