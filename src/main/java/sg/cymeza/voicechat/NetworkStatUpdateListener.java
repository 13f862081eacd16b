/*
 * Records the overwall config version in SessionStatManager when an update arrives for this app's
 * platform.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.IOverwallUpdateListener;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class NetworkStatUpdateListener extends IOverwallUpdateListener {
    public final SessionStatManager stats;

    public NetworkStatUpdateListener(SessionStatManager sessionStatManager) {
        this.stats = sessionStatManager;
    }

    @Override
    public final void onUpdate(int n, int n2) {
        // Updates for any other platform id are ignored. For a match the stored version is n2
        // shifted right by 16; for example, n2 = 0x00030005 stores 3.
        if (n == AppConfig2.getInstance().platformId) {
            this.stats.owConfigVersion = n2 >> 16;
        }
    }
}
