/*
 * Turns a resolved address list into two socket addresses on the given port, appends them to a
 * shared list and asks the wifi step to connect to everything collected so far.
 */
package sg.cymeza.voicechat;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;

public final class AddressCollector implements BaseLbsLinkManager.AddressCallback {
    public final BaseLbsLinkManager.ConnectTask.WifiStep0 listener;
    public final ArrayList addresses;

    public AddressCollector(BaseLbsLinkManager.ConnectTask.WifiStep0 wifiStep, ArrayList addresses) {
        this.listener = wifiStep;
        this.addresses = addresses;
    }

    @Override
    public final void onResult(String ip1, byte type, String ip2, ArrayList<InetAddress> addresses, int port, boolean flag) {
        InetSocketAddress addr1 = new InetSocketAddress(NetworkUtils.pickRandomAddress(addresses), port);
        ArrayList addresses1 = this.addresses;
        addresses1.add(addr1);
        // This pick is independent of the first, so both entries can be the same address; each
        // callback grows the shared list by two.
        addresses1.add(new InetSocketAddress(NetworkUtils.pickRandomAddress(addresses), port));
        this.listener.connectAddresses(ip1, addresses1);
    }
}
