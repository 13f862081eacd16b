/*
 * ObjectHashMap keyed by int that spreads keys by multiplying by a fixed odd constant and xoring
 * the high 16 bits into the low 16.
 */
package sg.cymeza.voicechat;

public final class IntKeyMap<VType> extends ObjectHashMap<VType> {
    @Override
    public final int hashOf(int i) {
        int i2 = i * (-1640531527);
        return i2 ^ (i2 >>> 16);
    }

    public IntKeyMap(int i) {
        super(i, new ZeroResultStub());
    }
}
