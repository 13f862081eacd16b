package sg.cymeza.voicechat;

import java.util.Set;

/** HTTP DNS settings of the Titan SDK: where the hosts to resolve ahead of use come from. */
public final class DnsConfig {
    public HostProvider hostProvider;

    /** Supplies the hosts whose addresses are fetched in advance. */
    public interface HostProvider {
        Set<String> getPreloadHosts();
    }
}
