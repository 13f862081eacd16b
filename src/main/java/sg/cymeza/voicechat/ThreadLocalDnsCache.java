/*
 * Holds six ThreadLocal slots for lists of InetAddress and one slot for a single address. No field
 * is initialized here, so each stays null until it is assigned.
 */
package sg.cymeza.voicechat;

import java.net.InetAddress;
import java.util.List;

public final class ThreadLocalDnsCache {

    public ThreadLocal<List<InetAddress>> cachedAddresses;
    public ThreadLocal<InetAddress> singleAddress;
    public ThreadLocal<List<InetAddress>> dnsAddresses;
    public ThreadLocal<List<InetAddress>> fallbackAddresses;
    public ThreadLocal<List<InetAddress>> primaryAddresses;
    public ThreadLocal<List<InetAddress>> secondaryAddresses;
    public ThreadLocal<List<InetAddress>> recentAddresses;
}
