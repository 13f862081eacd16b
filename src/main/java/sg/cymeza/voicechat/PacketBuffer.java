package sg.cymeza.voicechat;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Mutable holder for a byte buffer, a header map and a position that starts at -1.
 */
public final class PacketBuffer {
    public ByteBuffer buffer;
    public HashMap headers;
    public int position = -1;
}
