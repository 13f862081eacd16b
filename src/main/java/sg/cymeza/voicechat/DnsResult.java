package sg.cymeza.voicechat;

import java.net.InetAddress;
import java.util.List;

/**
 * DNS lookup result: the resolved addresses together with a timestamp.
 */
public final class DnsResult {
    public final List<InetAddress> addresses;

    /**
     * Set by the caller; this class fixes neither its unit nor its clock.
     */
    public final long timestamp;

    public DnsResult(long timestamp, List list) {
        // The list is stored as given, not copied.
        this.addresses = list;
        this.timestamp = timestamp;
    }

}
