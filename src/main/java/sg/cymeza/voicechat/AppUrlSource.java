package sg.cymeza.voicechat;

import sg.cymeza.voicechat.titan.lbslinkd.protox.ProtoXImpl;

/** The app's URL source: the ProtoX link client, whose SDK host holds the overwall link and its addresses. */
public final class AppUrlSource implements AppConfig2.UrlSource {
    public final ProtoXImpl client;

    public AppUrlSource(ProtoXImpl client) {
        this.client = client;
    }
}
