package sg.cymeza.voicechat;

import kotlinx.coroutines.channels.BufferOverflow;

public final class ChannelFactory {
    public static BufferedChannel createChannel(int i, BufferOverflow onBufferOverflow, int i2) {
        // Bit 2 of i2 means onBufferOverflow was omitted, so it falls back to SUSPEND.
        if ((i2 & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        // Capacity codes follow kotlinx Channel: -2 BUFFERED, -1 CONFLATED, 0 RENDEZVOUS,
        // Integer.MAX_VALUE UNLIMITED.
        if (i != -2) {
            if (i != -1) {
                if (i != 0) {
                    if (i != Integer.MAX_VALUE) {
                        if (onBufferOverflow == BufferOverflow.SUSPEND) {
                            return new BufferedChannel(i, null);
                        }
                        return new ConflatedChannel(i, onBufferOverflow, null);
                    }
                    return new BufferedChannel(Integer.MAX_VALUE, null);
                }
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    return new BufferedChannel(0, null);
                }
                // Rendezvous with a dropping policy becomes a one-slot channel, since zero slots
                // leave nothing to drop.
                return new ConflatedChannel(1, onBufferOverflow, null);
            }
            // CONFLATED already implies DROP_OLDEST, so any other explicit policy is rejected.
            if (onBufferOverflow != BufferOverflow.SUSPEND) {
                String str = "CONFLATED capacity cannot be used with non-default onBufferOverflow".toString();
                throw new IllegalArgumentException(str);
            }
            return new ConflatedChannel(1, BufferOverflow.DROP_OLDEST, null);
        } else if (onBufferOverflow == BufferOverflow.SUSPEND) {
            Object obj = BufferedChannel.CHANNEL_CLOSED;
            BufferedChannel2.defaultConfig.getClass();
            return new BufferedChannel(BufferedChannel2.instance.defaultBuffer, null);
        } else {
            return new ConflatedChannel(1, onBufferOverflow, null);
        }
    }
}
