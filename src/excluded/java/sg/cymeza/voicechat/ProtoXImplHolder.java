/*
 * Holds one ProtoXImpl reference so it can be passed where a LinkdIpCache.LinkdIpSource is
 * expected.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.titan.lbslinkd.protox.ProtoXImpl;

public final class ProtoXImplHolder
        implements LinkdIpCache.LinkdIpSource {
    public final ProtoXImpl protoX;

    public ProtoXImplHolder(ProtoXImpl protoX) {
        this.protoX = protoX;
    }
}
