/*
 * Final pair of a ChannelInfo and an int index, both set once in the constructor.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.proto.ChannelInfo;

public final class IndexedChannel {
    public final int index;
    public final ChannelInfo channel;

    public IndexedChannel(int index, ChannelInfo channelInfo) {
        this.index = index;
        this.channel = channelInfo;
    }
}
