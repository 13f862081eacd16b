package sg.cymeza.voicechat;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Map;

/**
 * The LBS side of a login link: it is told the LBS server addresses and host names to use, reports
 * the state of its link for the anti-ban headers, and is released when the link is no longer
 * needed.
 */
public interface LbsAddressListener {
    void setServerAddresses(short type, ArrayList<InetSocketAddress> list);

    void release();

    void setServerList(ArrayList<InetSocketAddress> list);

    void setHostList(short linkdType, ArrayList<String> hostList);

    Map<String, String> getExtraParams();
}
