/*
 * Interface declaring capacity, length, offset and size accessors, slot and history lookups, bit,
 * flag and byte reads, a byte array getter, and clear, flush and reset.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Vector;

public interface StreamState {
    void clear();

    int getCapacity();

    Vector<HashMap<Integer, Integer>> getHistory();

    int getLength();

    int getOffset();

    int getSize();

    int getSlot(int index);

    void flush();

    int readBits(boolean flag);

    int readFlag(boolean flag);

    byte readByte();

    void reset();

    byte[] getBytes();
}
