package sg.cymeza.voicechat;

import java.util.Map;

public interface ChannelStatus {

    /**
     * Integer-keyed SeatRequestCallback map, with a separate enabled flag.
     */
    Map<Integer, SeatRequestCallback> getChannelMap();

    boolean isEnabled();
}
