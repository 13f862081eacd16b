package sg.cymeza.voicechat;

import sg.cymeza.voicechat.svcapi.proto.IpInfo;

/** One media or video stream server (ip with its tcp and udp ports) as listed in a RegetStreamInfo. */
public class StreamServerInfo extends IpInfo {
}
