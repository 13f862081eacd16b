package sg.cymeza.voicechat;

public final class LongKeyedHashMap<VType> extends LongObjectHashMap<VType> {
    public LongKeyedHashMap() {
        super(new ZeroResultStub());
    }

    @Override // sg.cymeza.voicechat.LongObjectHashMap
    public final int hashKey(long key) {
        // spreads the key bits before folding them into 32 bits
        long mixed = key * (-7046029254386353131L);
        // XORing the high half into the low half keeps all 64 bits in play in the 32-bit result.
        return (int) (mixed ^ (mixed >>> 32));
    }
}
