package sg.cymeza.voicechat;

import java.util.List;

import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;

/**
 * Keeps the linkd addresses an LBS login returned, so later linkd IP requests can be answered
 * from them.
 */
public interface LinkdListStore {
    void updateLinkdInfos(List<CImLinkdInfo> infos);
}
