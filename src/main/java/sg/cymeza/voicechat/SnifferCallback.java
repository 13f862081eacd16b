/*
 * Maps any input to whether the sniffer's echo config is not yet expired. The input is only cast,
 * so a non-Long throws ClassCastException.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.sniff.Sniffer;

public final class SnifferCallback implements ValueMapper {
    public final Sniffer sniffer;

    public SnifferCallback(Sniffer sniffer) {

        this.sniffer = sniffer;
    }

    @Override
    public final Object apply(Object obj) {
        Long value = (Long) obj;

        return sniffer.isEchoConfigNotExpired();
    }
}
