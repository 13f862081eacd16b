package sg.cymeza.voicechat;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/** Default lookup of the HTTP clients: the HTTP DNS cache first, the system resolver when it has nothing. */
public final class DnsStrategy implements DnsResolver {
    private final HttpDnsResolver cache = new HttpDnsResolver();

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> cached = cache.lookup(hostname);
        if (cached != null && !cached.isEmpty()) {
            return cached;
        }
        return DnsResolver.DEFAULT.lookup(hostname);
    }
}
