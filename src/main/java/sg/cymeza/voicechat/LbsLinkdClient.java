package sg.cymeza.voicechat;

/** The Titan lbs/linkd client as the SDK host keeps it (TitanSdkHost.lbsLinkd); link state 1 is connected. */
public interface LbsLinkdClient extends VoiceService {
    default int getLinkState() {
        return getState();
    }
}
