package sg.cymeza.voicechat;

import com.yy.sdk.config.NetworkData;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.sdk.network.linkd.LinkdAddressPool;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;

/**
 * Hands the linkd list of an LBS login to the linkd address pool, which the linkd link connects
 * from: one TCP address per entry with its ports, no UDP addresses.
 */
public final class LinkdIpListUpdater implements LinkdListStore {
    public final NetworkData networkData;

    public LinkdIpListUpdater(NetworkData networkData) {
        this.networkData = networkData;
    }

    @Override
    public void updateLinkdInfos(List<CImLinkdInfo> infos) {
        ArrayList<ServerAddress> tcp = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (CImLinkdInfo info : infos) {
            if (info.m_strIp == null || info.m_vecPort == null || info.m_vecPort.isEmpty()) {
                continue;
            }
            tcp.add(new ServerAddress(now, info.m_strIp, info.m_vecPort, 0L, false));
        }
        ((LinkdAddressPool) networkData.getLinkdAddressPool()).onLbsAddresses(tcp, new ArrayList<ServerAddress>());
    }
}
