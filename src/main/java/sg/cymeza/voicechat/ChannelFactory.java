package sg.cymeza.voicechat;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/** Creates a kotlinx channel from a capacity code and an overflow policy, as kotlinx's Channel() does. */
public final class ChannelFactory {
    /**
     * Capacity codes follow kotlinx Channel: -2 BUFFERED, -1 CONFLATED, 0 RENDEZVOUS,
     * Integer.MAX_VALUE UNLIMITED. Bit 2 of defaults means onBufferOverflow was omitted, so it falls
     * back to SUSPEND. CONFLATED with any other explicit policy throws IllegalArgumentException.
     */
    public static <E> Channel<E> createChannel(int capacity, BufferOverflow onBufferOverflow, int defaults) {
        if ((defaults & 2) != 0 || onBufferOverflow == null) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        return ChannelKt.Channel(capacity, onBufferOverflow, null);
    }
}
