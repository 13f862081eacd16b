/*
 * Forwards ping events from the protox listener base to a PingStateMonitor. The constructor stores
 * the monitor, and each callback casts it back and calls the matching "2" method with the same
 * arguments.
 */
package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.linkd;

import sg.cymeza.voicechat.LinkdConnection;
import sg.cymeza.voicechat.PingStateMonitor;
import sg.cymeza.voicechat.protox.PingStateListener;

public final class PingStateAdapter extends PingStateListener
{

    public PingStateAdapter(PingStateMonitor pingstatemonitor)
    {
        listener = pingstatemonitor;
    }

    @Override
    public final void onPingRes(boolean flag, int i)
    {
        PingStateMonitor pingstatemonitor = (PingStateMonitor)listener;
        pingstatemonitor.onPingRes2(flag, i);
    }

    @Override
    public final void onPingSent(boolean flag, int i, int j, long l, long l1)
    {
        PingStateMonitor pingstatemonitor = (PingStateMonitor)listener;
        pingstatemonitor.onPingSent2(flag, i, j, l, l1);
    }

    /**
     * Typed as ConnectionListener even though only a PingStateMonitor is stored here, which is why
     * both callbacks cast it.
     */
    public final LinkdConnection.ConnectionListener listener;
}
