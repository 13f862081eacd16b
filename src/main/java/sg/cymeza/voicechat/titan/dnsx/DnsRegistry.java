/*
 * Holds the context and the callback set that LinkdDns locks and notifies after each host-info
 * reply.
 */
package sg.cymeza.voicechat.titan.dnsx;

import java.util.HashSet;

import sg.cymeza.voicechat.ServiceContext;

/**
 * the assist class of requestCache.
 */
public final class DnsRegistry {

    public final ServiceContext context;
    public final HashSet<DnsService.ResultCallback> callbacks = new HashSet<>();

    public DnsRegistry(ServiceContext context) {
        this.context = context;
    }
}
