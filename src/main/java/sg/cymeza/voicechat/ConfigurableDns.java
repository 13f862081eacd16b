package sg.cymeza.voicechat;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/** The HTTP DNS resolver whose cache mode (HttpDnsCache.dnsMode) remote config can change. */
public final class ConfigurableDns implements DnsResolver {
    private final HttpDnsResolver resolver = new HttpDnsResolver();

    public void updateConfig(int mode) {
        HttpDnsCache.dnsMode = mode;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return resolver.lookup(hostname);
    }
}
