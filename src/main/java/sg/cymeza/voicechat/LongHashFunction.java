/*
 * LongIntMap hash for long keys: the key is multiplied by a constant, then the high 32 bits are
 * folded into the low 32.
 */
package sg.cymeza.voicechat;

public final class LongHashFunction extends LongIntMap {
    public LongHashFunction(int i) {
        super(i, new ZeroResultStub());
    }

    @Override
    public final int hash(long key) {
        long mixed = key * -7046029254386353131L;
        return (int) (mixed ^ (mixed >>> 32));
    }
}
